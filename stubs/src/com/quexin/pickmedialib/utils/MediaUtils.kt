// Stands in for the media picker library's com.quexin.pickmedialib.utils helpers: listing the
// images of a folder, and announcing a saved file to the media store.
package com.quexin.pickmedialib.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Handler
import com.quexin.pickmedialib.model.MediaModel
import java.io.File
import kotlin.concurrent.thread

object MediaUtils {

    /** Lets the gallery see the file at path. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}

private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp")

/**
 * Reads the image files directly in the folder at path, newest first, on a worker thread, and
 * hands them to callback on the main thread (an empty list when there are none).
 */
fun loadLocalImageSetsData(context: Context, path: String, callback: (ArrayList<MediaModel>) -> Unit) {
    thread {
        val files = File(path).listFiles { file ->
            file.isFile && file.extension.lowercase() in IMAGE_EXTENSIONS
        } ?: emptyArray()
        files.sortByDescending { it.lastModified() }
        val list = ArrayList(files.map { MediaModel(it.path) })
        Handler(context.mainLooper).post { callback(list) }
    }
}
