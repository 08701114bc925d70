/*
 * Shows a selectable list of albums and returns the chosen one as a result intent. On activity
 * creation, the fragment builds its presenter and gives the settings use case the storage
 * repository from the init callback. It then registers itself as the view and starts the
 * presenter. The presenter calls back into showLoadingIndicator, which installs the list adapter,
 * and into showAlbums, which fills it. showAlbums casts the existing adapter, so it needs
 * showLoadingIndicator to have run first.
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
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.dashboard.adapter.AlbumListAdapter as AppSettingsAlbumListAdapter
import app.presenter.screen.background.BackgroundListPresenter as AppSettingsAlbumListPresenter
import app.ui.views.background.AlbumListView
import kotlinx.android.synthetic.main.fragment_app_settings_album_list.*

/**
 * アルバム選択リストFragment<br/>
 * */
class AppSettingsAlbumListFragment : ApplicationFragment<AppSettingsAlbumListPresenter>(), AlbumListView {

    // This runs after onCreateView, so the synthetic view references used by the callbacks already
    // exist.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = AppSettingsAlbumListPresenter()
        // Of the four values passed to the callback, only the first, the storage repository, is
        // used.
        initApplicationPresenter(presenter) { storageRepository, _, _, _ ->
            presenter.settingsUseCase = SettingsUseCaseImpl(requireContext()).also { it.setStorageRepository(storageRepository) }
        }
        presenter.targetView = this
        // onCreate is called last, after targetView is set, so any view callbacks it triggers
        // reach this fragment.
        presenter.onCreate()
    }

    override fun showAlbums(albumList: List<Album>) {
        val listAdapter = recycler_album_list.adapter as AppSettingsAlbumListAdapter
        // Clearing and then adding replaces the list instead of appending to it. An empty list
        // leaves the adapter empty, and duplicate albums are kept.
        listAdapter.albums.clear()
        listAdapter.albums.addAll(albumList)
        listAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_app_settings_album_list, container, false)
    }

    override fun showLoadingIndicator() {
        bindBackButton(btn_back)
        // Each call installs a fresh adapter, which discards any albums shown before.
        recycler_album_list.adapter = object : AppSettingsAlbumListAdapter() {
            override fun onAlbumClick(item: Album, itemView: View) {
                // The tapped album is wrapped in a Result, converted to an Intent and handed over
                // together with this fragment as the presenter's target view.
                AnimatorUtils.AnimatorStateUtils.startForResult(presenter.targetView, Result().also { it.album = item }.toIntent())
            }
        }
    }

    /**
     * [Fragment.getArguments]を構築する<br/>
     * */
    class Builder @JvmOverloads constructor(
        /** 渡される[Bundle] */
        private val bundle: Bundle = Bundle()
    ) : FragmentBuilder<AppSettingsAlbumListFragment> {

        /**
         * The fragment parameter is ignored. Every build creates a new instance that reuses this
         * builder's same Bundle as its arguments.
         */
        override fun build(fragment: Fragment?): AppSettingsAlbumListFragment {
            val f = AppSettingsAlbumListFragment()
            f.arguments = bundle
            return f
        }

    }

    /**
     * パラメータ構造体<br/>
     * */
    class Result : FragmentResult {

        /** 選択されたアルバム */
        var album: Album? = null

        /**
         * The conversion is delegated, with this Result passed in whole.
         */
        override fun toIntent(): Intent {
            return AnimatorUtils.AnimatorStateUtils.createIntent(this)
        }

    }

}
