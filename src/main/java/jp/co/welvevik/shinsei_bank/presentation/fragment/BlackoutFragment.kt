/*
 * Shows a blocking screen whose message and optional store button come from a serializable
 * BlackoutData that the Builder stores in the fragment's arguments. When the activity is created,
 * the fragment makes a StartPresenter and binds itself as the target view. Through that view it
 * dismisses any dialog and then calls showLoadingIndicator, which reads the arguments and fills
 * the layout. The store button opens a store listing through the host ApplicationActivity and then
 * finishes the activity.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.dialog.ResultListener
import app.presenter.screen.StartPresenter
import app.view.contract.StartView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity
import java.io.Serializable

/**
 * ブラックアウト画面
 *
 */
class BlackoutFragment : ApplicationFragment<StartPresenter>(), StartView, ResultListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so showLoadingIndicator below finds an
        // inflated view and requireView does not throw.
        presenter = StartPresenter()
        initApplicationPresenter(presenter)
        presenter.targetView = this
        val view = presenter.targetView as StartView
        view.dismissDialog()
        view.showLoadingIndicator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blackout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoadingIndicator() {
        // The cast is non-nullable, so missing arguments or a missing DATA_KEY entry throw here;
        // the entry only exists if Builder.blackoutData was assigned.
        val data = arguments?.getSerializable(DATA_KEY) as BlackoutData
        requireView().findViewById<TextView>(R.id.text_version_error).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_version_error).text = data.message
        // Only when isShowStoreButton is true is the button made visible and given a listener;
        // otherwise it keeps the state the layout gives it.
        if (data.isShowStoreButton) {
            requireView().findViewById<Button>(R.id.btn_to_stores).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_to_stores)
                .setOnClickListener {
                    val activity = this.activity as? ApplicationActivity
                    // The safe cast turns the store call into a no-op on any other host activity,
                    // but the activity is finished in either case.
                    activity?.openStoreListing("com.shinseibank.powerdirect")
                    this.activity?.finish()
                }
        }
    }

    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<BlackoutFragment> {
        override fun build(fragment: Fragment?): BlackoutFragment {
            val blackoutFragment =
                BlackoutFragment()
            blackoutFragment.arguments = bundle

            return blackoutFragment
        }

        /**
         * Only assigning this property writes the data into the bundle; the default value is never
         * stored.
         */
        var blackoutData: BlackoutData = BlackoutData()
            set(value) {
                field = value
                bundle.putSerializable(DATA_KEY, value)
            }
    }

    class Result : FragmentResult

    private companion object {
        private const val DATA_KEY = "blackout_data_key"
    }

    data class BlackoutData(var message: String = "", var isShowStoreButton: Boolean = false): Serializable
}
