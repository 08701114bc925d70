/*
 * Stores app settings and per-screen background images through a StorageRepository, and builds a
 * list of the device's photo albums from MediaStore. Each settings method loads the
 * StoredSettingData record, reads or merges fields into it, and saves it back. saveBackground
 * writes a bitmap under a "<screen>_TEMP" key; saveSettings then swaps that temporary image into
 * the screen's setting, and setScreen removes the key. When a background changes or is loaded, a
 * ColorFilterData is built and handed to getColorFilteredImage. Albums are cached in
 * StoredApplicationData and read from MediaStore only when that cached list is empty.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import app.domain.api.StorageRepository
import app.domain.service.BackgroundSettingService
import app.domain.service.BaseService
import app.util.widget.BitmapCache
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.domain.value.data.ColorFilterData
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.util.extension.getColorFilteredImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BackgroundSettingService on top of BaseService; the inherited context is read as
 * nullable, so image filtering and MediaStore queries are skipped when it is null.
 */
class SettingsUseCaseImpl(context: Context) : BaseService(context),
    BackgroundSettingService {

    /**
     * Reading this before either the property setter or assignStorageRepository has run throws
     * UninitializedPropertyAccessException, so every method below depends on it being assigned
     * first.
     */
    lateinit var storageRepository: StorageRepository
    // Callers also set the repository with a setter call
    @JvmName("assignStorageRepository") fun setStorageRepository(repository: StorageRepository) { storageRepository = repository }

    companion object {

        /**
         * Column names used both in the MediaStore projection and when reading each row, so the
         * two always match.
         */
        @SuppressLint("InlinedApi")
        const val BUCKET_ID = MediaStore.Images.Media.BUCKET_ID

        @SuppressLint("InlinedApi")
        const val BUCKET_DISPLAY_NAME = MediaStore.Images.Media.BUCKET_DISPLAY_NAME

        /**
         * Used in the projection and as the second, newest-first sort key in loadAlbums.
         */
        @SuppressLint("InlinedApi")
        val DATE_TAKEN =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.DATE_TAKEN else MediaStore.Images.Media.DATE_TAKEN
    }

    /**
     * Merges the incoming settings into the loaded record, so stored fields not copied here are
     * kept, and calls save only once, after every screen has been processed.
     */
    override fun saveSettings(settingsData: SettingsData) {

        val storedSettingsData = storageRepository.load(StoredSettingData::class)

        // 国の順序リストに日本が存在しているか確認する
        var currencyOrderList = settingsData.currencyOrderedList
        // A JPY entry anywhere in the list leaves the order untouched; without one, JPY is put
        // first, so [USD, EUR] becomes [JPY, USD, EUR].
        val jpyCurrencySetting = currencyOrderList.firstOrNull { it.currencyType == CurrencyType.JPY }
        if (jpyCurrencySetting == null) {
            val tempCurrencyOrderList = mutableListOf<StoredSettingData.ForeignCurrencyData>()
            // 日本 を先頭に持っていく
            val storedForeignCurrencyData = StoredSettingData.ForeignCurrencyData()
            storedForeignCurrencyData.currencyType = CurrencyType.JPY
            tempCurrencyOrderList.add(storedForeignCurrencyData)
            tempCurrencyOrderList.addAll(currencyOrderList)
            currencyOrderList = tempCurrencyOrderList.toList()
        }

        storedSettingsData.currencyOrderList = currencyOrderList
        storedSettingsData.isBiometricEnabled = settingsData.isBiometricEnabled
        storedSettingsData.rateUpdateTimeType = settingsData.rateUpdateTimeType
        // 背景画像処理
        val backgroundSettingDataList = settingsData.backgroundSettingDataList
        backgroundSettingDataList.forEach { it ->
            val screen = it.screen
            // TEMPに保存された画像を今の画像と置き換える
            var forceUpdate = false
            // A preset choice has no user file, so whatever is stored under the plain screen key
            // is removed; other choices keep that file.
            if (it.imageSelectType == ImageSelectType.APP_PRESET) {
                // スクリーンがアプリケ―ションプリセットの場合対応するファイルを削除する
                storageRepository.remove(screen.toString())
            } else {
                // When the file name starts with "<screen>_TEMP", take the TEMP file's Uri
                if (it.storageFileUri.lastPathSegment?.startsWith("${screen}_TEMP") == true) {
                    // The URI string stored for the TEMP key replaces the item's URI, so the list
                    // saved below points at that location rather than the temporary one it had.
                    val tempStorageFileUriString =
                        storageRepository.loadString("${screen}_TEMP", screen.toString())
                    val tempStorageFileUri: Uri = Uri.parse(tempStorageFileUriString)
                    it.storageFileUri = tempStorageFileUri
                    // Forces the cache to be rebuilt even when isChanged finds no difference from
                    // the stored setting, because the image file itself may be new.
                    forceUpdate = true
                }
            }

            // 保存済みの設定を読み込む
            val storedBackgroundSettingData = storedSettingsData.backgroundSettingDataList.firstOrNull { v -> v.screen == screen }
            // A screen with no stored setting yet skips cache clearing and re-filtering; only its
            // new data gets saved.
            if (storedBackgroundSettingData != null) {
                if (forceUpdate || it.isChanged(storedBackgroundSettingData)) {
                    //　変更されていた場合のみ処理を実行する
                    // キャッシュのクリア
                    BitmapCache.removeBitmapFromMemoryCache(screen.toString())
                    // プリセットブラック以外の場合
                    if (!(it.imageSelectType == ImageSelectType.APP_PRESET && it.backgroundSettingImage == BackgroundSettingImage.PRESET_BLACK)) {
                        // キャッシュの読み込み
                        context?.let { context ->
                            val storedCacheSettingData = ColorFilterData()
                            // Exactly one image source is set: the preset's imageId for
                            // APP_PRESET, otherwise the file URI.
                            storedCacheSettingData.screen = it.screen
                            if (it.imageSelectType == ImageSelectType.APP_PRESET) {
                                storedCacheSettingData.imageId =
                                    it.backgroundSettingImage.imageId
                            } else {
                                storedCacheSettingData.fileUri = it.storageFileUri
                            }
                            storedCacheSettingData.colorFilter = it.colorFilter
                            storedCacheSettingData.brightness = it.brightness
                            // Runs on the calling thread and is passed 0 and the display's height
                            // in pixels, the same arguments loadBackgroundSetting uses.
                            getColorFilteredImage(
                                context,
                                storedCacheSettingData,
                                0,
                                UserApplication.getDisplayMetrics(context).heightPixels
                            )
                        }
                    }
                }
            }

            // Runs for every screen in the list, preset or not, and only after the TEMP lookup
            // above has read that key.
            setScreen(screen)
        }

        // The incoming list, including any URIs rewritten above, replaces the stored list as a
        // whole.
        storedSettingsData.backgroundSettingDataList = backgroundSettingDataList
        storageRepository.save(storedSettingsData)
    }

    /**
     * Finds the stored setting for the screen; if none exists, completion is never called.
     */
    override fun loadBackgroundSetting(
        screen: BackgroundSettingScreen,
        completion: (settingData: BackgroundSettingData) -> Unit
    ) {

        val storedSettingsData = storageRepository.load(StoredSettingData::class)
        val data = storedSettingsData.backgroundSettingDataList.firstOrNull { it.screen == screen }

        if (data != null) {
            // プリセットブラックの場合は処理をしない
            if (!(data.imageSelectType == ImageSelectType.APP_PRESET && data.backgroundSettingImage == BackgroundSettingImage.PRESET_BLACK)
            ) {
                // カラーフィルター処理を事前に行う
                context?.let {
                    // Same ColorFilterData construction as in saveSettings, so both paths pass
                    // getColorFilteredImage the same inputs for the same setting.
                    val storedCacheSettingData = ColorFilterData()
                    storedCacheSettingData.screen = data.screen
                    if (data.imageSelectType == ImageSelectType.APP_PRESET) {
                        storedCacheSettingData.imageId =
                            data.backgroundSettingImage.imageId
                    } else {
                        storedCacheSettingData.fileUri = data.storageFileUri
                    }
                    storedCacheSettingData.colorFilter = data.colorFilter
                    storedCacheSettingData.brightness = data.brightness
                    getColorFilteredImage(
                        it,
                        storedCacheSettingData,
                        0,
                        UserApplication.getDisplayMetrics(
                            context
                        ).heightPixels
                    )
                }
            }
            // Called synchronously, even when context is null or the screen uses the black preset
            // and no filtering ran.
            completion(data)
        }
    }

    /**
     * A non-empty cached list is returned synchronously; otherwise the callback arrives later on
     * the main thread after a MediaStore scan.
     */
    override fun loadAlbums(completion: (list: List<Album>) -> Unit) {

        // Store RepositoryからAlbumsを読み込む
        val storedApplicationData = storageRepository.load(StoredApplicationData::class)
        if (storedApplicationData.albumList.isNotEmpty()) {
            completion(storedApplicationData.albumList)
        } else {
            // Disk Cacheがない場合はAsyncで画像一覧を読み込む
            GlobalScope.launch(Dispatchers.Main) {

                val albumList = mutableListOf<Album>()
                // The query runs on Dispatchers.Default; the list filled here is read back on Main
                // only after withContext returns. If context or its resolver is null, an empty
                // list is saved and returned, and because an empty cache counts as missing, the
                // next call scans again.
                withContext(Dispatchers.Default) {
                    context?.contentResolver?.let {

                        val collection =
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                        val projection = arrayOf(
                            MediaStore.Images.ImageColumns._ID,
                            BUCKET_ID,
                            BUCKET_DISPLAY_NAME,
                            DATE_TAKEN, // Allows us to sort photos by the order they were taken.
                        )

                        /*
                            Sort the query results by folder so images of the same
                            folder are read one after another.
                        */

                        val sortOrder = ("$BUCKET_DISPLAY_NAME ASC, " + "$DATE_TAKEN DESC")

                        // On Q and later the sort order goes in through a Bundle under
                        // QUERY_ARG_SQL_SORT_ORDER; older versions use the sortOrder string
                        // argument.
                        val query: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val queryArgs = Bundle()
                            queryArgs.putString(
                                ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                sortOrder
                            )

                            it.query(
                                collection,
                                projection,
                                queryArgs,
                                null
                            )
                        } else {
                            it.query(
                                collection,
                                projection,
                                null,
                                null,
                                sortOrder
                            )
                        }

                        // A null cursor leaves albumList empty, giving the same result as a device
                        // with no images.
                        query?.let { cursor ->

                            while (cursor.moveToNext()) {
                                val bucketId =
                                    cursor.getString(cursor.getColumnIndex(BUCKET_ID))
                                val mediaStoreImage =
                                    Album.MediaStoreImage()

                                // Every row becomes an image entry whose URI is built from its _ID
                                // appended to the external images URI.
                                mediaStoreImage.coverID = cursor.getLong(
                                    cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                                )
                                // Create a URI representing this media file.
                                val coverUri: Uri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    mediaStoreImage.coverID
                                )
                                mediaStoreImage.fileUri = coverUri

                                // Albums are matched by bucket id through a linear search, so the
                                // grouping does not depend on the sort order. Rows from buckets A,
                                // A, B give two albums, A holding two images.
                                val existingBucketIndex = albumList.indexOfFirst {
                                    it.id == bucketId
                                }

                                if (existingBucketIndex == -1) {
                                    // This is a new bucket (folder).  Add it!
                                    val album = Album()
                                    album.id = bucketId
                                    // The album name comes from the first row seen for that
                                    // bucket.
                                    album.name = cursor.getString(
                                        cursor.getColumnIndex(
                                            BUCKET_DISPLAY_NAME
                                        )
                                    )
                                    album.mediaStoreImageList.add(mediaStoreImage)
                                    albumList.add(album)
                                } else {
                                    // We've already seen this bucket.
                                    albumList[existingBucketIndex].mediaStoreImageList.add(
                                        mediaStoreImage
                                    )
                                }
                            }
                            // Closed only after every row has been read.
                            cursor.close()
                        }
                    }
                }
                // 一覧を作成したらStore Repositoryに保存する
                storedApplicationData.albumList = albumList
                // Saved before the callback, so a later call takes the cached branch as long as
                // the list is not empty.
                storageRepository.save(storedApplicationData)
                // コールバック実行
                completion(storedApplicationData.albumList)
            }
        }
    }

    /**
     * Uses the same "<screen>_TEMP" key that saveBackground writes to and that saveSettings checks
     * against the URI's last path segment.
     */
    override fun setScreen(screen: BackgroundSettingScreen) {
        // 一時保存した画像を削除する
        val tempName = "${screen}_TEMP"
        storageRepository.remove(tempName)
    }

    /**
     * Copies the stored fields as they are; JPY is inserted only on save, not here. The callback
     * runs synchronously.
     */
    override fun loadSettings(completion: (settingsData: SettingsData) -> Unit) {
        val storedSettingsData = storageRepository.load(StoredSettingData::class)
        val result = SettingsData(
            isBiometricEnabled = storedSettingsData.isBiometricEnabled,
            rateUpdateTimeType = storedSettingsData.rateUpdateTimeType,
            currencyOrderedList = storedSettingsData.currencyOrderList,
            backgroundSettingDataList = storedSettingsData.backgroundSettingDataList
        )
        completion(result)
    }

    /*
    渡された Bitmap を指定したスクリーンに一時的（_TEMP サフィックス）に保存します。
     */
    override fun saveBackground(screen: BackgroundSettingScreen, bitmap: Bitmap): String {
        // Every call for a screen writes to the same key, so a newer bitmap for that screen takes
        // the place of the earlier one, and the string saveBitmap returns is passed back to the
        // caller.
        val key = "${screen}_TEMP"
        return storageRepository.saveBitmap(key, bitmap)
    }

    /**
     * Clears only the cached album list, which makes the next loadAlbums scan MediaStore again;
     * background and other settings are not touched.
     */
    override fun clearBackgroundSettings() {
        val storedApplicationData = storageRepository.load(StoredApplicationData::class)
        storedApplicationData.clearAlbumList()
        storageRepository.save(storedApplicationData)
    }
}
