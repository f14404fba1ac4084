/*
 * Hands a local file to an outside viewer app, giving that app temporary read access through a
 * content URI.
 */
package signature.hand.wfive.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * Opens the file in another app through the app's FileProvider, typed by its extension.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // shared by the provider with this authority.
        Uri uri = FileProvider.getUriForFile(context, "com.hand.wfive.fileprovider", file);
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased, so "Report.PDF" gives "pdf";
        // a name with no dot uses the whole name, which usually matches no type.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shows a short toast when no installed app handles the intent, instead of letting the
            // exception escape.
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
