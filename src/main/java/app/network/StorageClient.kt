package app.network

import android.content.Context
import com.google.gson.Gson
import jp.co.welvevik.shinsei_bank.UserApplication
import jp.co.welvevik.shinsei_bank.domain.entity.store.ApplicationData

/**
 * File access for FileAppDataStore. The cache is the application's map, so it outlives the
 * fragments that each build their own client.
 */
class StorageClient(val context: Context?) {

    fun cache(): MutableMap<String, ApplicationData?> = UserApplication.instance.appDataMap

    /** Deletes the image saved under [name] (see FileAppDataStore.saveBitmap). */
    fun removeFile(name: String) {
        context?.getFileStreamPath("$name.jpeg")?.delete()
    }

    companion object {
        val StorageJson = Gson()
    }
}
