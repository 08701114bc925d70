/*
 * Edits one BackgroundSettingData held by the presenter. onActivityCreated reads the setting from
 * the arguments, wires the presenter and its settings use case, and calls showLoadingIndicator,
 * which builds the whole screen. Two ImageAdapter grids, one of preset images and one of device
 * images, sit in a tabbed ViewPager. A tap in either grid goes through select, and the seek bar
 * writes brightness; both change the presenter's working copy, after which updatePreview redraws
 * from it. Device images fill in through onAlbumsLoaded or onActivityResult, and the presenter is
 * asked for albums when their tab opens or permission is granted. Save hands the presenter a
 * bitmap or null.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dashboard.adapter.ImagePagerAdapter
import app.ui.views.background.BackgroundSettingView
import com.google.android.material.tabs.TabLayout
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.ImageSelectAdapter
import jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings.AppSettingsBackgroundPresenter
import jp.co.welvevik.shinsei_bank.util.extension.createFilteredDrawable
import jp.co.welvevik.shinsei_bank.util.extension.loadBitmap
import jp.co.welvevik.shinsei_bank.util.extension.loadMediaBitmap
import jp.co.welvevik.shinsei_bank.util.extension.loadPresetBitmap
import jp.co.welvevik.shinsei_bank.util.extension.setBrightnessFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Background picker for one screen: preset and device-album tabs, brightness, a preview and save.
 * The result goes back to app settings.
 */
class AppSettingsBackgroundFragment : ApplicationFragment<AppSettingsBackgroundPresenter>(), BackgroundSettingView {

    /**
     * Created with the fragment and kept across showLoadingIndicator calls. presetAdapter is
     * filled in showLoadingIndicator, and storageAdapter only by showAlbumImages.
     */
    private val presetAdapter = ImageAdapter(this)
    private val storageAdapter = ImageAdapter(this)

    class ImageAdapter(private val fragment: AppSettingsBackgroundFragment) : ImageSelectAdapter() {
        override fun onImageSelected(item: BackgroundSettingData) = fragment.select(item)
    }

    /**
     * build ignores its fragment argument and gives every fragment it builds this same Bundle as
     * arguments.
     */
    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<AppSettingsBackgroundFragment> {
        /** The default-argument form Java calls, new Builder(null, 1, null). */
        constructor(bundle: Bundle?, mask: Int, marker: Any?) : this(bundle ?: Bundle())

        /**
         * The setter also writes the value into the bundle under the key onActivityCreated reads,
         * so the two keys must stay equal.
         */
        var backgroundSettingData: BackgroundSettingData? = null
            set(value) {
                field = value
                bundle.putSerializable("backgroundSettingData", value)
            }

        override fun build(fragment: Fragment?): AppSettingsBackgroundFragment {
            return AppSettingsBackgroundFragment().apply { arguments = bundle }
        }
    }

    class Result : FragmentResult {
        var backgroundSettingData: BackgroundSettingData? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_app_settings_background, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument, or one of another type, falls back to a new BackgroundSettingData.
        val data = arguments?.getSerializable("backgroundSettingData") as? BackgroundSettingData ?: BackgroundSettingData()
        presenter = AppSettingsBackgroundPresenter()
        // Only the first repository given to the lambda is used, to build the settings use case.
        initApplicationPresenter(presenter) { storageRepository, _, _, _ ->
            presenter.settingsUseCase = SettingsUseCaseImpl(requireContext()).also { it.setStorageRepository(storageRepository) }
        }
        presenter.targetView = this
        // The screen edits a copy, leaving the argument object as it was.
        presenter.backgroundSettingData = data.copy()
        // Comes last because it reads presenter and presenter.backgroundSettingData, both set
        // above.
        showLoadingIndicator()
    }

    override fun showLoadingIndicator() {
        val screen = presenter.backgroundSettingData.screen
        presetAdapter.items.clear()
        // Only presets whose backgroundSettingScreens include this screen are offered. Each
        // becomes a new setting carrying the screen and the image.
        presetAdapter.items.addAll(BackgroundSettingImage.values().filter { screen in it.backgroundSettingScreens }.map {
            BackgroundSettingData().apply {
                this.screen = screen
                backgroundSettingImage = it
            }
        })
        val pagerAdapter = ImagePagerAdapter(requireContext())
        // onPageSelected and the currentItem line below read imageSelectTypes by pager position,
        // so its order must match the pages, which are given as the preset grid and then the
        // device grid.
        pagerAdapter.imageSelectTypes = ImageSelectType.values().toMutableList()
        pagerAdapter.views = mutableListOf<View>(createGrid(presetAdapter), createGrid(storageAdapter))
        val pager = findCachedView(R.id.view_pager_image_select) as ViewPager
        pager.adapter = pagerAdapter
        (findCachedView(R.id.tab_image_select_type) as TabLayout).setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The device albums are read only when their tab is opened (the permission is asked first).
                if (pagerAdapter.imageSelectTypes[position] == ImageSelectType.EXTERNAL_STORAGE) {
                    presenter.requestAlbumList()
                }
            }
        })

        (findCachedView(R.id.seek_brightness) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires on programmatic changes, since fromUser is not checked, so setting
            // progress in showSetting writes brightness and redraws too.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                presenter.backgroundSettingData.brightness = progress
                updatePreview()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        bindBackButton(findCachedView(R.id.btn_back) as Button)
        (findCachedView(R.id.btn_preview) as Button).setOnClickListener {
            // The preview screen gets the working setting object itself.
            replaceFragment(AppSettingsBackgroundPreviewFragment.Builder().apply {
                backgroundSettingData = presenter.backgroundSettingData
            }.build(), FragmentAnim.CHANGE.fragmentAnimData)
        }
        (findCachedView(R.id.btn_album_list) as Button).setOnClickListener {
            // The album chosen there comes back through onActivityResult.
            replaceFragment(AppSettingsAlbumListFragment.Builder().build(), FragmentAnim.CHANGE.fragmentAnimData)
        }
        (findCachedView(R.id.btn_save) as Button).setOnClickListener {
            val data = presenter.backgroundSettingData
            // Only a device image is stored as a file, at screen height; the filter and brightness
            // stay in the setting and are applied when it is shown.
            presenter.saveBackgroundImage(
                if (data.imageSelectType == ImageSelectType.EXTERNAL_STORAGE && data.storageFileUri != Uri.EMPTY) {
                    requireContext().loadBitmap(data.storageFileUri, 0, UserApplication.getDisplayMetrics(requireContext()).heightPixels)
                } else null
            )
        }

        // showSetting marks the selection in both grids and sets the seek bar, which calls the
        // listener above when the value changes.
        showSetting(presenter.backgroundSettingData)
        // When this changes the page, onPageSelected runs and, for the device tab, requests the
        // albums.
        pager.currentItem = pagerAdapter.imageSelectTypes.indexOf(presenter.backgroundSettingData.imageSelectType)
    }

    private fun createGrid(imageAdapter: ImageSelectAdapter) = RecyclerView(requireContext()).apply {
        layoutManager = GridLayoutManager(context, 3)
        adapter = imageAdapter
    }

    /**
     * Only the four image fields are copied; the working setting keeps its screen, brightness and
     * colour filter.
     */
    internal fun select(item: BackgroundSettingData) {
        presenter.backgroundSettingData.apply {
            imageSelectType = item.imageSelectType
            backgroundSettingImage = item.backgroundSettingImage
            storageCoverID = item.storageCoverID
            storageFileUri = item.storageFileUri
        }
        // The marker of the other tab goes away.
        (if (item.imageSelectType == ImageSelectType.APP_PRESET) storageAdapter else presetAdapter)
            .setSelectedItem(presenter.backgroundSettingData)
        updatePreview()
    }

    /**
     * Replaces the working setting, so later edits go to this object.
     */
    override fun showSetting(setting: BackgroundSettingData) {
        presenter.backgroundSettingData = setting
        presetAdapter.setSelectedItem(setting)
        storageAdapter.setSelectedItem(setting)
        (findCachedView(R.id.seek_brightness) as SeekBar).progress = setting.brightness
        updatePreview()
    }

    override fun clearBackground() {
        (findCachedView(R.id.img_preview) as ImageView).setImageDrawable(null)
    }

    /** The chosen image with its colour filter and brightness. */
    private fun updatePreview() {
        val data = presenter.backgroundSettingData
        val preview = findCachedView(R.id.img_preview) as ImageView
        // PRESET_BLACK is shown from its resource with only the brightness filter, skipping bitmap
        // loading and the colour filter.
        if (data.imageSelectType == ImageSelectType.APP_PRESET && data.backgroundSettingImage == BackgroundSettingImage.PRESET_BLACK) {
            preview.setImageResource(data.backgroundSettingImage.imageId)
            preview.drawable?.setBrightnessFilter(data.brightness)
            return
        }
        // The bitmap is fetched here, before the coroutine starts.
        val bitmap = if (data.imageSelectType == ImageSelectType.APP_PRESET) {
            requireContext().loadPresetBitmap(data.backgroundSettingImage)
        } else {
            requireContext().contentResolver.loadMediaBitmap(Album.MediaStoreImage(data.storageCoverID, data.storageFileUri))
        }
        // The drawable is built on the main dispatcher and set only when non-null, so a failed
        // build leaves the previous preview.
        GlobalScope.launch(Dispatchers.Main) {
            createFilteredDrawable(resources, bitmap, data.colorFilter, data.brightness)?.let { preview.setImageDrawable(it) }
        }
    }

    /**
     * Only the first album is shown; an empty list leaves the device grid unchanged.
     */
    override fun onAlbumsLoaded(albums: List<Album>) {
        albums.firstOrNull()?.let { showAlbumImages(it) }
    }

    private fun showAlbumImages(album: Album) {
        storageAdapter.items.clear()
        // Each image becomes a device-storage setting for the current screen, so select can copy
        // its fields.
        storageAdapter.items.addAll(album.mediaStoreImageList.map {
            BackgroundSettingData().apply {
                screen = presenter.backgroundSettingData.screen
                imageSelectType = ImageSelectType.EXTERNAL_STORAGE
                storageCoverID = it.coverID
                storageFileUri = it.fileUri
            }
        })
        // items was changed in place, so the adapter must be told. The selection is then marked
        // again because the list was replaced.
        storageAdapter.notifyDataSetChanged()
        storageAdapter.setSelectedItem(presenter.backgroundSettingData)
    }

    /**
     * Request and result codes are not checked; only an intent carrying an album list Result with
     * an album changes the grid.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (data?.getSerializableExtra(FragmentResult.EXTRA_DATA) as? AppSettingsAlbumListFragment.Result)?.album?.let {
            showAlbumImages(it)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults, as when the request is interrupted, or any denial leaves the
        // albums unrequested.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            presenter.requestAlbumList()
        }
    }
}
