/*
 * Previews a background setting passed in through the fragment arguments. The data is read under
 * the key "backgroundSettingData" and replaced with a default instance when absent. The presenter
 * gets a copy of it, so the argument object is not the one the presenter holds. The fragment then
 * calls its own view methods through the presenter: first to bind the back button, then to render
 * the settings. The Builder writes into the Bundle each time its property is assigned.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.shinseibank.powerdirect.R
import app.api.request.AnimatorUtils
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.presenter.screen.background.BackgroundSettingPresenter
import app.ui.views.background.BackgroundBaseView
import kotlinx.android.synthetic.main.fragment_app_settings_background_preview.*

/**
 * 背景画像のプレビューFragment<br/>
 * */
class AppSettingsBackgroundPreviewFragment : ApplicationFragment<BackgroundSettingPresenter>(), BackgroundBaseView {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe cast yields null when the key is missing or holds another type, and that case
        // falls back to a default object.
        val preData = arguments?.getSerializable("backgroundSettingData") as? BackgroundSettingData
        val data = preData ?: BackgroundSettingData()
        presenter = BackgroundSettingPresenter()
        initApplicationPresenter(presenter)
        presenter.targetView = this
        presenter.backgroundSettingData = data.copy()
        // targetView is this fragment, so these two calls run here in order, and the back button
        // is bound before the settings are drawn.
        presenter.targetView.showLoadingIndicator()
        // The presenter's own copy is passed, so the view renders the same object the presenter
        // keeps.
        presenter.targetView.updateBackgroundSettings(presenter.backgroundSettingData, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_app_settings_background_preview, container, false)
    }

    override fun showLoadingIndicator() {
        bindBackButton(btn_back)
    }

    /**
     * [Fragment.getArguments]を構築する<br/>
     * */
    class Builder @JvmOverloads constructor(
        /** 渡される[Bundle] */
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<AppSettingsBackgroundPreviewFragment> {

        /** 背景画像設定保持データ */
        var backgroundSettingData: BackgroundSettingData? = null
            set(value) {
                field = value
                // The value is stored under the same key onActivityCreated reads. Assigning null
                // stores null, which the fragment then treats as the default.
                bundle.putSerializable("backgroundSettingData", value)
            }

        /**
         * The fragment parameter is unused, and each build shares this builder's Bundle.
         */
        override fun build(fragment: Fragment?): AppSettingsBackgroundPreviewFragment {
            val f = AppSettingsBackgroundPreviewFragment()
            f.arguments = bundle
            return f
        }

    }

    /**
     * パラメータ構造体<br/>
     * */
    class Result : FragmentResult {

        /**
         * The Result has no fields, so the intent carries only what the delegated conversion
         * derives from the object itself.
         */
        override fun toIntent(): Intent {
            return AnimatorUtils.AnimatorStateUtils.createIntent(this)
        }

    }

}
