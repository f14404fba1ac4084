// Stands in for the media picker library's com.quexin.pickmedialib.result.contract.MediaPickerContract:
// picks one image with the system picker. The picked image is copied into the app's files, so the
// result path is a readable file.
package com.quexin.pickmedialib.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContract
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.MediaPickerResult
import java.io.File

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {

    private var context: Context? = null

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent {
        this.context = context.applicationContext
        return Intent(Intent.ACTION_PICK)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val uri = intent?.data
        val context = context
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return MediaPickerResult(false, "")
        }
        if (uri.scheme == "file") {
            return MediaPickerResult(true, uri.path ?: "")
        }
        // Without the context of the launch (the activity was recreated meanwhile) the content
        // cannot be read.
        if (context == null) {
            return MediaPickerResult(false, "")
        }
        return try {
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "jpg"
            val folder = context.getExternalFilesDir("picked") ?: File(context.filesDir, "picked")
            folder.mkdirs()
            val file = File(folder, "${System.currentTimeMillis()}.$extension")
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            MediaPickerResult(true, file.path)
        } catch (e: Exception) {
            e.printStackTrace()
            MediaPickerResult(false, "")
        }
    }
}
