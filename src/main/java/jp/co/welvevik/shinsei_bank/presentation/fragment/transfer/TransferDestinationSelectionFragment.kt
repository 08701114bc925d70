/*
 * Shows the applicant's account summary and registered transfer beneficiaries, and hands the
 * chosen beneficiary to the transfer condition screen. The Builder stores a TransferData in the
 * argument bundle, and onActivityCreated reads it back, builds the presenter with its transfer use
 * case, attaches this fragment as the target view and starts the presenter. As a BeneficiaryView,
 * the fragment gets showLoadingIndicator and showBeneficiaries callbacks. showLoadingIndicator
 * must run before a non-empty showBeneficiaries, because only it installs the adapter that
 * showBeneficiaries casts and fills.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import app.transition.SharedElementHolder
import jp.co.welvevik.shinsei_bank.domain.usecase.TransferUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import app.dashboard.adapter.BeneficiaryAdapter as RegisteredTransferAdapter
import app.presenter.screen.transfer.TransferDetailPresenter as TransferDestinationSelectionPresenter
import app.ui.views.transfer.BeneficiaryView

class TransferDestinationSelectionFragment : ApplicationFragment<TransferDestinationSelectionPresenter>(),
        BeneficiaryView {

    /**
     * Collects the fragment arguments; the bundle is filled as each property is set, not when
     * build runs.
     */
    class Builder(
            private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<TransferDestinationSelectionFragment> {
        /**
         * The setter writes straight into the bundle under "transferData", so the last assignment
         * wins, and assigning null stores null under that key.
         */
        var transferData: TransferData? = null
            set(value) {
                field = value
                bundle.putSerializable("transferData", value)
            }

        /**
         * The fragment parameter is ignored; each call returns a new instance that shares this
         * Builder's bundle object.
         */
        override fun build(fragment: Fragment?): TransferDestinationSelectionFragment {
            return TransferDestinationSelectionFragment().also {
                it.arguments = bundle
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to an empty TransferData when the argument is missing or is not a
        // TransferData, because as? yields null for a mismatched type.
        val transferData = (arguments?.getSerializable("transferData") as? TransferData) ?: TransferData()
        presenter = TransferDestinationSelectionPresenter()
        // The three repositories from initApplicationPresenter are handed to the use case, and the
        // fourth value is unused.
        initApplicationPresenter(presenter) { storageRepository, publicApiRepository, oAuthProviderApiRepository, _ ->
            presenter.transferUseCase = TransferUseCaseImpl(requireContext()).also {
                it.storageRepository = storageRepository
                it.oAuthProviderApiRepository = oAuthProviderApiRepository
                it.publicApiRepository = publicApiRepository
            }
        }
        presenter.transferData = transferData
        presenter.targetView = this
        // Runs last, so the presenter already holds the transfer data and this view when it
        // starts.
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transfer_destination_selection, container, false)
    }

    /**
     * Cancels the in-progress transfer through the use case before default back handling, and
     * reports the press as handled whatever super returns.
     */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        presenter.transferUseCase.cancelTransfer()
        super.handleBackPressed(fragmentCount)
        return true
    }

    /**
     * The shared element names for the header come from the tags of the customer name, balance and
     * info views.
     */
    override fun transitionNames(): List<String> {
        return listOf(
                requireView().findViewById<TextView>(R.id.text_customer_name).tag.toString(),
                requireView().findViewById<TextView>(R.id.text_account_balance).tag.toString(),
                requireView().findViewById<ConstraintLayout>(R.id.layout_info).tag.toString()
        )
    }

    /**
     * Besides binding the back button, this installs the beneficiary adapter whose row clicks
     * drive navigation.
     */
    override fun showLoadingIndicator() {
        bindBackButton(requireView().findViewById<Button>(R.id.btn_transfer_destination_selection_back))

        // One holder is captured by the adapter and filled again from the clicked row on each
        // click.
        val sharedElementHolder = SharedElementHolder()
        requireView().findViewById<RecyclerView>(R.id.recycler_registered_transfer).adapter = object : RegisteredTransferAdapter() {
            override fun onItemClick(item: BeneficiariesResponse.Beneficiaries, itemView: View) {
                // Transition name of each beneficiary field mapped to its view in the clicked row
                sharedElementHolder.replaceElements(mapOf(
                        getString(R.string.transition_name_beneficiary_name) to itemView.findViewById<View>(R.id.text_beneficiary_name),
                        getString(R.string.transition_name_beneficiary_bank) to itemView.findViewById<View>(R.id.text_beneficiary_bank),
                        getString(R.string.transition_name_beneficiary_branch) to itemView.findViewById<View>(R.id.text_beneficiary_bank_branch),
                        getString(R.string.transition_name_beneficiary_account_type) to itemView.findViewById<View>(R.id.text_beneficiary_account_type),
                        getString(R.string.transition_name_beneficiary_account_number) to itemView.findViewById<View>(R.id.text_beneficiary_account_number)
                ))
                // Writes the chosen beneficiary into the presenter's TransferData, then opens
                // TransferConditionFragment with that same object. The shared element names join
                // the header names with the holder's keys, so both the header and the row fields
                // can take part in the transition.
                presenter
                        .also { presenter ->
                            presenter.transferData.setBeneficiary(item)
                            presenter.targetView.replaceFragment(
                                    TransferConditionFragment.Builder().also { it.transferData = presenter.transferData }.build(),
                                    (FragmentAnim.SHARED_ELEMENTS.fragmentAnimData).also {
                                        it.sharedElementNames = presenter.targetView.transitionNames() + sharedElementHolder.keys()
                                    }
                            )
                        }
            }
        }
    }

    /**
     * Fills the header from the applicant; the balance and the transfer limit are shown through
     * toYenCommaString.
     */
    override fun showBeneficiaries(transferData: TransferData, beneficiaries: List<BeneficiariesResponse.Beneficiaries>) {
        requireView().findViewById<TextView>(R.id.text_customer_name).also {
            it.text = getString(R.string.home_header_customer_name, transferData.applicant.accountKanjiName)
        }
        requireView().findViewById<TextView>(R.id.text_account_balance).also {
            it.text = transferData.applicant.accountBalance.toYenCommaString()
        }
        requireView().findViewById<TextView>(R.id.text_transfer_limit).also {
            it.text = transferData.applicant.transferLimit.toYenCommaString()
        }
        requireView().findViewById<TextView>(R.id.text_commission_free_times).also {
            it.text = getString(R.string.commission, transferData.applicant.commissionFreeTimes)
        }
        // With, say, three beneficiaries, the empty-state text is hidden and the list shows
        // exactly those three rows.
        if (beneficiaries.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.text_if_no_beneficiaries).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_registered_transfer).also {
                it.visibility = View.VISIBLE
                (it.adapter as RegisteredTransferAdapter).beneficiaries.let {
                    it.clear()
                    it.addAll(beneficiaries)
                }
                (it.adapter as RegisteredTransferAdapter).notifyDataSetChanged()
            }
        } else {
            // With an empty list, the message is shown and the list is hidden, while the adapter
            // keeps any earlier rows out of sight.
            requireView().findViewById<TextView>(R.id.text_if_no_beneficiaries).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_registered_transfer).also {
                it.visibility = View.GONE
            }
        }
    }
}
