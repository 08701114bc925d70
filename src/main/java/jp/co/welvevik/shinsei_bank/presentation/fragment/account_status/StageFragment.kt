/*
 * Shows a detail screen for one account stage, filling its labels from a StageData passed in
 * through the fragment arguments. Builder puts the data into a Bundle under the key "stageData",
 * and onActivityCreated reads it back. onActivityCreated then creates a StagePresenter and has it
 * call this fragment's StageView methods in a fixed order. showLoadingIndicator must run before
 * playFadeIn because it is what assigns the lateinit fadeInAnim.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.account_status

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.presenter.screen.account.StagePresenter
import app.ui.views.account.StageView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult

class StageFragment :
    ApplicationFragment<StagePresenter>(), StageView {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the argument is missing, or is not a StageData, a default StageData() is used, so the
        // screen still fills in.
        val stageData = arguments?.getSerializable("stageData") as? StageData
            ?: StageData()

        // The presenter gets its data and target view before it makes any call on that view.
        this.presenter = StagePresenter()
        initApplicationPresenter(presenter)
        presenter.stageData = stageData
        presenter.targetView = this
        presenter.apply {
            // The call order matters: showLoadingIndicator initialises fadeInAnim, and playFadeIn
            // reads it, so swapping them would throw on the lateinit access.
            targetView.showLoadingIndicator()
            targetView.showTitleRes(R.drawable.bg_stage)
            targetView.showStageData(this.stageData)
            targetView.playFadeIn()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stage, container, false)
    }

    class Result(): FragmentResult {

    }

    class Builder(
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<StageFragment> {

        /**
         * Each assignment also writes the value into the bundle under "stageData", the key
         * onActivityCreated reads. It must be set before build, and assigning null stores null,
         * which leads to the default StageData.
         */
        var stageData: StageData? = null
            set(value) {
                field = value
                bundle.putSerializable("stageData", value)
            }

        /**
         * The fragment parameter is not used; the new instance gets this builder's bundle as its
         * arguments.
         */
        override fun build(fragment: Fragment?): StageFragment {
            return StageFragment()
                .also {
                    it.arguments = bundle
                }
        }

    }

    /**
     * Each field is looked up with requireView(), so this may only run while the fragment's view
     * exists.
     */
    override fun showStageData(stageData: StageData) {
        requireView().findViewById<TextView>(R.id.text_stage_account_number).text = stageData.accountNumber.pidAccountNumber
        requireView().findViewById<TextView>(R.id.text_commission_free_times).text =
            getString(R.string.commission, stageData.commissionFreeTimes)
        requireView().findViewById<TextView>(R.id.text_transfer_limit).text = stageData.transferLimit.toYenCommaString()
        requireView().findViewById<TextView>(R.id.text_stage_account_type).text = getString(stageData.accountType.textId)
        requireView().findViewById<TextView>(R.id.text_bank_code).text = stageData.bankCode
        requireView().findViewById<TextView>(R.id.text_branch_code).text = stageData.branchCode
        requireView().findViewById<TextView>(R.id.text_stage_branch).text = stageData.branch

        val stageMarkData = stageData.stageMark
        val stageColor = context?.getColor(stageMarkData.colorId)
        val background = requireView().findViewById<FrameLayout>(R.id.layout_stage_description).background as? GradientDrawable

        // The stroke and text colour are applied only when the container's background is a
        // GradientDrawable and a context is attached. The stage icon and label below are set in
        // every case.
        if (background !== null && stageColor !== null) {
            background.setStroke(
                resources.getDimensionPixelSize(R.dimen.bg_user_state_stroke_width),
                stageColor
            )
            requireView().findViewById<FrameLayout>(R.id.layout_stage_description).background = background
            requireView().findViewById<TextView>(R.id.text_stage).setTextColor(stageColor)
        }
        requireView().findViewById<TextView>(R.id.text_stage).setCompoundDrawablesWithIntrinsicBounds(stageMarkData.iconId, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.text_stage).text = getString(stageMarkData.textId)
    }

    /**
     * Besides binding the back button, this loads the fade-in animation that playFadeIn attaches
     * later.
     */
    override fun showLoadingIndicator() {
        requireView().findViewById<Button>(R.id.btn_stage_back).bindBackButton()
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in) as Animation
    }

    lateinit var fadeInAnim: Animation

    override fun playFadeIn() {
        requireView().findViewById<ScrollView>(R.id.stage_scrollview).animation = fadeInAnim
        // The fade-in starts 800 ms after the animation runs.
        requireView().findViewById<ScrollView>(R.id.stage_scrollview).animation.startOffset = 800L
    }
}
