/*
 * Keeps application data objects in an in-memory cache keyed by class simple name, and persists
 * those that directly implement Storable as JSON files of that name in the app's private files
 * directory. load and save both lock on the cache map, so a cache lookup, a file read or write and
 * the cache store happen as one step. save encrypts and stamps a version before writing, and load
 * decrypts and calls onLoaded after parsing. JPEG images are kept separately as "<name>.jpeg"
 * files, written by saveBitmap and moved by loadString. storageClient must be assigned before any
 * method is called.
 */
package app.remote

import android.content.Context
import android.graphics.Bitmap
import app.domain.api.StorageRepository
import app.network.StorageClient
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import jp.co.welvevik.shinsei_bank.domain.entity.store.ApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.Storable
import kotlin.reflect.KClass

/**
 * Stores application data in files; Storable data is encrypted and versioned.
 */
class FileAppDataStore : StorageRepository {

    lateinit var storageClient: StorageClient

    override fun <T : ApplicationData> load(
        clazz: KClass<T>
    ): T {
        // Locking the cache map itself makes concurrent load and save calls on the same client run
        // one at a time.
        return synchronized(storageClient.cache()) {
            val key = clazz.java.simpleName
            // A key mapped to null counts as missing and is reloaded. Only interfaces the class
            // declares itself are checked, so a type that gets Storable through a superclass takes
            // the else branch.
            if (!storageClient.cache().containsKey(key) ||
                storageClient.cache()[key] == null) {
                // Only Storable data is read from a file and cached
                if (clazz.java.interfaces.isNotEmpty() &&
                    clazz.java.interfaces.contains(Storable::class.java)) {
                    // A missing file or a null context yields an empty string here.
                    val jsonString = storageClient.context?.getFileStreamPath(key)
                        ?.takeIf { it.exists() }
                        ?.readBytes()
                        ?.let { String(it) }.orEmpty()
                    // When parsing returns null or throws JsonSyntaxException, a no-argument
                    // instance is built instead. This needs a declared no-arg constructor, and
                    // that fallback object is cached like a parsed one.
                    val o: T = try {
                        val type = TypeToken.getParameterized(clazz.java).type
                        StorageClient.StorageJson.fromJson<T>(jsonString, type)
                            ?.apply {
                                if (this is Storable) {
                                    decrypt(storageClient.context)
                                    // onLoaded receives the version read from the file, after
                                    // decryption has run.
                                    onLoaded(version)
                                }
                            } ?: clazz.java.getDeclaredConstructor().newInstance()
                    } catch (jse: JsonSyntaxException) {
                        clazz.java.getDeclaredConstructor().newInstance()
                    }
                    storageClient.cache()[key] = o
                    storageClient.cache()[key] as T
                } else {
                    // Types without Storable get a new instance on every call unless save has
                    // already put one in the cache.
                    clazz.java.getDeclaredConstructor().newInstance()
                }
            } else {
                storageClient.cache()[key] as T
            }
        }
    }

    /**
     * Moves the stored JPEG image from fromFileName to toFileName and returns its new path.
     */
    override fun loadString(
        fromFileName: String,
        toFileName: String
    ): String {
        // Without a context nothing is moved and the empty string is returned.
        val context = storageClient.context ?: return ""
        storageClient.removeFile(toFileName)
        val srcFile = context.getFileStreamPath("$fromFileName.jpeg")
        val dstFile = context.getFileStreamPath("$toFileName.jpeg")
        // The result of renameTo is not checked, so the destination path is returned either way.
        srcFile.renameTo(dstFile)
        return dstFile.path
    }

    override fun saveBitmap(
        fileName: String,
        bitmap: Bitmap
    ): String {
        val wrapper = "$fileName.jpeg"
        storageClient.context?.openFileOutput(
            wrapper,
            Context.MODE_PRIVATE
        )?.let { outputStream ->
            BufferedOutputStream(outputStream).use {
                val jpegBytes = ByteArrayOutputStream()
                // The bitmap is compressed at full quality into memory first, then written in one
                // piece. MODE_PRIVATE replaces any existing file of that name.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, jpegBytes
                )
                it.write(jpegBytes.toByteArray())
                it.close()
            }
        }
        val dstFile = storageClient.context?.getFileStreamPath(wrapper)
        // An empty string is returned when there is no context.
        return dstFile?.path.orEmpty()
    }

    override fun <T : ApplicationData> save(data: T) {
        return synchronized(storageClient.cache()) {
            if (data is Storable) {
                // The object is encrypted in place and given a fixed version name and code before
                // it is cached and serialized, so the file holds the encrypted form.
                data.encrypt(storageClient.context)
                data.version.run {
                    name = "2.0.1"
                    code = 11
                }
            }
            val fileName = data.javaClass.simpleName
            // Every type is cached under its simple name, including non-Storable ones, which are
            // never written to disk.
            storageClient.cache()[fileName] = data
            if (data is Storable) {
                val jsonBytes = StorageClient.StorageJson.toJson(data).toByteArray()
                val outputStream =
                    storageClient.context?.openFileOutput(fileName, Context.MODE_PRIVATE) ?: return@synchronized
                val bufferedOutputStream = BufferedOutputStream(outputStream)
                bufferedOutputStream.use { it.write(jsonBytes) }
            }
        }
    }

    override fun remove(fileName: String) { storageClient.removeFile(fileName) }
}
