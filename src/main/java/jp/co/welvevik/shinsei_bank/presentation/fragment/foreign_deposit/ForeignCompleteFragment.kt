/*
 * Shows a completion screen. The fragment inflates its layout and creates and wires a
 * ForeignCompletePresenter. It then asks the presenter's target view, which is the fragment
 * itself, to set up the screen. Tapping the layout and pressing back both mark the presenter to go
 * home and request its initial communication. The nested Builder creates the fragment with its
 * arguments, and the nested Result converts itself to an Intent.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.api.request.AnimatorUtils
import app.presenter.screen.home.ForeignCompletePresenter
import app.ui.views.foreign.ForeignBaseView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import kotlinx.android.synthetic.main.fragment_foreign_transaction_complete.*

class ForeignCompleteFragment : ApplicationFragment<ForeignCompletePresenter>(), ForeignBaseView {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter must exist before targetView is set and before the next call, whose click
        // handler reads it.
        presenter = ForeignCompletePresenter()
        initApplicationPresenter(presenter)
        presenter.targetView = this
        // Calls back into this fragment's own showLoadingIndicator, which attaches the tap handler
        // and starts the mark animation.
        presenter.targetView.showLoadingIndicator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_foreign_transaction_complete, container, false)
    }

    override fun showLoadingIndicator() {
        // The flag is set before the request, so the presenter sees it while handling that call;
        // the back press does the same.
        layout_complete.setOnClickListener {
            presenter.shouldGoHome = true
            presenter.requestInitialCommunication()
        }
        // requireContext() throws when the fragment has no attached context.
        val blinkAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bounce_and_fade_in)
        img_complete_mark.startAnimation(blinkAnimation)
    }

    override fun handleBackPressed(fragmentCount: Int): Boolean {
        presenter.shouldGoHome = true
        presenter.requestInitialCommunication()
        // Always consumes the press, whatever the fragment count, after the same home request as a tap.
        return true
    }

    class Result : FragmentResult {
        override fun toIntent(): Intent {
            return AnimatorUtils.resultToIntent(this)
        }
    }

    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<ForeignCompleteFragment> {
        override fun build(fragment: Fragment?): ForeignCompleteFragment {
            return ForeignCompleteFragment().apply {
                // A default Builder hands in a new Bundle. Otherwise the caller's bundle is passed
                // as is.
                arguments = bundle
            }
        }
    }
}
