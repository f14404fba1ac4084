/*
 * Lists files on shared storage by reading the path and size of every external MediaStore files
 * row and filtering in Java by a FileNames code: getFileCategory in findFilesByType and
 * getDocumentType in findDocFilesByType. A matching row must still exist on disk and have a parent
 * directory; it then becomes a FileBean with an icon, a formatted size and its folder path. Both
 * finders catch any exception and return what they collected up to that point, possibly an empty
 * list.
 */
package signature.hand.wfive.pdf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import signature.hand.wfive.entity.FileBean;

/**
 * 文件仓库
 *
 */
public class FileRepository {

    private static FileRepository instance;
    /**
     * Set once, together with instance, from the context given to the first getInstance call;
     * contexts passed later are ignored.
     */
    private static ContentResolver contentResolver;
    private static Object lock = new Object();



    public static FileRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new FileRepository();
                    contentResolver = context.getContentResolver();
                }
            }
        }
        return instance;
    }

    public List<FileBean> findFilesByType(int type) {
        List<FileBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection is given, so every row in the table is read and filtered here; the
            // projection only limits the columns.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null, null, null);
            int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // type is a category code: 0 documents, 1 APK, 2 archives; passing -1 matches
                // every path that fits no category.
                if (FileNames.getFileCategory(path) == type) {
                    Log.i("8899", "path: " + path);
                    Log.i("8899", "getFilesByType: " + type);
                    Log.i("8899", "getFilesByType: " + FileNames.getFileCategory(path));
                    // The index can list files that are gone from disk, so existence is checked
                    // again before use.
                    if (!FileNames.fileExists(path)) continue;
                    long size = cursor.getLong(sizeIndex);
                    File parent = new File(path).getParentFile();
                    // A path with no parent directory is skipped.
                    if (parent == null) continue;
                    String fatherDir = parent.getAbsolutePath();
                    FileBean bean = new FileBean(path, FileNames.getFileIconRes(path));
                    bean.setSize(FileNames.formatFileSize(size));
                    bean.setDir(fatherDir);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor that breaks getColumnIndex, ends the scan; the
            // rows added so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same scan as findFilesByType, but matching the document-type codes 3 to 7 from
     * getDocumentType.
     */
    public List<FileBean> findDocFilesByType(int type) {
        List<FileBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null, null, null);
            int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (FileNames.getDocumentType(path) == type) {
                    Log.i("8899", "path: " + path);
                    Log.i("8899", "getFilesByTypejt: " + type);
                    Log.i("8899", "getFilesByTypejt: " + FileNames.getDocumentType(path));
                    if (!FileNames.fileExists(path)) continue;
                    long size = cursor.getLong(sizeIndex);
                    File parent = new File(path).getParentFile();
                    if (parent == null) continue;
                    String fatherDir = parent.getAbsolutePath();
                    FileBean bean = new FileBean(path, FileNames.getFileIconRes(path));
                    bean.setSize(FileNames.formatFileSize(size));
                    bean.setDir(fatherDir);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
