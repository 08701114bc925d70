/*
 * Shows the transfer completion screen and sends the user home when they tap it or press back.
 * onActivityCreated creates a TransferPresenter, makes this fragment its view and calls
 * showLoadingIndicator through it, which attaches the tap handler and plays the completion mark
 * animation. Both exits set shouldGoHome before calling requestInitialCommunication on the
 * presenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.shinseibank.powerdirect.R
import app.api.request.AnimatorStateUtils.FragmentExtensions.toResultIntent as buildResultIntent
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.presenter.screen.transfer.TransferPresenter
import app.ui.views.transfer.TransferBaseView
import kotlinx.android.synthetic.main.fragment_transfer_complete.*

class TransferCompleteFragment : ApplicationFragment<TransferPresenter>(), TransferBaseView {
    // Result has no fields; its intent comes from buildResultIntent applied to this instance.
    class Result : FragmentResult {
        override fun toIntent(): Intent =
            buildResultIntent(this)
    }

    // The bundle, empty by default, becomes the fragment's arguments; the fragment parameter is
    // not used.
    class Builder(
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<TransferCompleteFragment> {

        override fun build(fragment: Fragment?): TransferCompleteFragment =
            TransferCompleteFragment().also {
                it.arguments = bundle
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        presenter = TransferPresenter()
        initApplicationPresenter(presenter)
        presenter.targetView = this
        // Called through targetView, which is this fragment, so the listener and animation are set
        // up as soon as the presenter is wired.
        presenter.targetView.showLoadingIndicator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_transfer_complete, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Returns true so the back press is consumed, and it takes the same home path as tapping the
    // screen instead of popping the fragment.
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        presenter.apply {
            shouldGoHome = true
            requestInitialCommunication()
        }
        return true
    }

    override fun showLoadingIndicator() {
        // Tapping anywhere on layout_complete runs the same action as a back press.
        layout_complete.setOnClickListener {
            presenter.apply {
                shouldGoHome = true
                requestInitialCommunication()
            }
        }

        // The bounce-and-fade animation plays once on the completion mark each time this runs.
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_bounce_and_fade_in) as Animation
        img_transfer_completion_mark.startAnimation(fadeInAnimation)
    }
}
