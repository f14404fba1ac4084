/*
 * Saves bitmaps as JPEG or PNG files under generated names, then registers each saved file with
 * the media scanner; savePngIfAbsent writes a PNG only when no file is at the path. The default
 * variants take their folder from App.getImgPath, which creates it, while the folder-argument
 * variants expect the folder to exist. Names have the form IMG_ plus
 * FileNames.generateTimestampName plus the extension, for example IMG_yyyyMMdd_HHmmss_nnnnn.jpg
 * with a five-digit random part.
 */
package signature.hand.wfive.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.quexin.pickmedialib.utils.MediaUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import signature.hand.wfive.App;

/**
 * 位图文件辅助类，包括生成文件名、保存到手机
 *
 */
public class BitmapFileUtils {
    private static final String TAG = "d";


    public static String generateJpgName() {
        return "IMG_" + FileNames.generateTimestampName() + ".jpg";
    }

    public static String generatePngName() {
        return "IMG_" + FileNames.generateTimestampName() + ".png";
    }

    private static void logDebug(String ... messages) {
        StringBuilder sb=new StringBuilder();
        if(messages!=null&&messages.length>0) {
            for(String msg:messages) {
                sb.append(msg);
            }
        }
        Log.d(TAG, sb.toString());
    }


    /**
     * 保存位图到手机
     * @param context
     * @param bm 位图
     * @param picType 图片类型 Bitmap.CompressFormat.JPEG
     * @param folderPath 文件夹路径
     * @param fileName 文件名
     * @param quality 质量值
     * @return 图片文件的路径
     */
    public static String saveBitmap(Context context, Bitmap bm, Bitmap.CompressFormat picType,
                                    String folderPath, String fileName, int quality) {
        // The folder must already exist; it is not created here. A write error is thrown on to the
        // caller, so a returned path is a saved file.
        File file = new File(folderPath, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream after the flush, so the file is complete before
            // the media scan below.
            bm.compress(picType, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing wrapped means the scan and the returned path are reached only after a
            // write that did not throw.
            throw new RuntimeException(e);
        }

        String path = file.getAbsolutePath();
        // Scanning lets the gallery and other media apps see the new file.
        MediaUtils.scanFile(context, path);
        logDebug("saveBitmap(): ",path);

        return path;
    }

    /**
     * Returns true at once if any file already exists at the path, whatever its contents; on an
     * open or write failure it prints the trace and returns false. Unlike saveBitmap it runs no
     * media scan.
     */
    public static boolean savePngIfAbsent(Bitmap bitmap, String path) {
        boolean isSaved = false;
        File file = new File(path);
        if (file.exists()) return true;
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            isSaved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * Writes into Pictures/<app name>, which getImgPath creates, at JPEG quality 100.
     */
    public static String saveJpgToDefault(Context context, Bitmap bm) {
        return saveJpg(context, bm, App.getInstance().getImgPath());
    }

    public static String saveJpg(Context context, Bitmap bm, String folderPath) {
        return saveBitmap(context, bm, Bitmap.CompressFormat.JPEG,
               folderPath, generateJpgName(), 100);
    }

    /**
     * PNG counterpart of saveJpgToDefault, writing into the same Pictures subfolder.
     */
    public static String savePngToDefault(Context context, Bitmap bm) {
        return savePng(context, bm, App.getInstance().getImgPath());
    }

    public static String savePng(Context context, Bitmap bm, String folderPath) {
        // Quality 100 is passed for symmetry with JPEG; PNG ignores it.
        return saveBitmap(context, bm, Bitmap.CompressFormat.PNG,
                folderPath, generatePngName(), 100);
    }

}
