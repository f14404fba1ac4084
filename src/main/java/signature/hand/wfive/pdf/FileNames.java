/*
 * Provides static helpers for file names and paths: human-readable sizes, folder creation, mapping
 * extensions to icons, category codes and document-type codes, modification dates, and timestamped
 * names with a random suffix. Extension checks lower-case the path first, so ".PDF" matches
 * ".pdf", and test only the path's ending with endsWith. FileRepository filters MediaStore rows by
 * comparing the category and document-type codes returned here.
 */
package signature.hand.wfive.pdf;

import android.text.TextUtils;

import com.hand.wfive.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileNames {

    /**
     * 根据设备定义的值，转换文件大小计量
     *
     * @param size
     * @return 计量后的文件大小和单位组成的字符串
     */
    public static String formatFileSize(long size) {
        // The "#.00" pattern always prints two decimals and drops a leading zero, which is why 0
        // is handled separately: it would otherwise print ".00".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        // Limits are 2^10, 2^20 and 2^30: 1536 gives "1.50KB", 3145728 gives "3.00MB", 1023 gives
        // "1023.00B"; a negative size takes the byte branch, -5 giving "-5.00B".
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "GB";
        }
    }

    /**
     * 创建文件夹，如果不存在
     * @param dirPath
     * @return
     */
    public static String createFolder(String dirPath) {
        // Returns a status message rather than the path; callers only log it.
        String info = null;
        File folder = new File(dirPath);
        if (!folder.exists()) {
            boolean isCreated = folder.mkdirs();
            info = (isCreated)? "创建文件夹成功" : "创建文件夹失败";
        } else {
            if (folder.isFile()) {
                // The path already exists as a file, so mkdirs returns false here and the failure
                // message is returned.
                boolean isCreated = folder.mkdirs();
                info = (isCreated)? "创建文件夹成功" : "创建文件夹失败";
            } else {
                info = "文件夹已存在，无需创建";
            }
        }
        return info;
    }


    /**
     * 返回不同文件类型对应的图标资源 id
     */
    public static int getFileIconRes(String abPath) {
        int drawableId;
        // Lower-casing means a null path throws NullPointerException. The archive branch yields
        // the same icon as the final fallback.
        abPath = abPath.toLowerCase();
        if      (abPath.endsWith(".txt")   ) drawableId=R.mipmap.ic_file_text;
        else if (abPath.endsWith(".doc")  ||
                 abPath.endsWith(".docx") )  drawableId=R.mipmap.ic_file_word;
        else if (abPath.endsWith(".xls")  ||
                 abPath.endsWith(".xlsx") )  drawableId=R.mipmap.ic_file_excel;
        else if (abPath.endsWith(".ppt")  ||
                 abPath.endsWith(".pptx") )  drawableId=R.mipmap.ic_file_ppt;
        else if (abPath.endsWith(".pdf")  )  drawableId=R.mipmap.ic_file_pdf;
        else if (abPath.endsWith(".zip")  ||
                 abPath.endsWith(".7z")   ||
                 abPath.endsWith(".tar")  ||
                 abPath.endsWith(".xz")   ||
                 abPath.endsWith(".bzip2")||
                 abPath.endsWith(".gzip") )  drawableId=R.mipmap.ic_file_unknown;
        else drawableId = R.mipmap.ic_file_unknown;
        return drawableId;
    }

    /**
     * 从文件路径获得文件名称
     * @param abPath 文件路径
     * @return 文件名称
     */
    public static String getFileName(String abPath) {
        // Only '/' counts as a separator: a path with none is returned unchanged, and one ending
        // in '/' gives an empty string.
        int last = abPath.lastIndexOf("/");
        if(last>=0) {
            abPath = abPath.substring(last+1,abPath.length());
        }
        return abPath;
    }

    /**
     * 获取文件类别，便于分类查找
     * @param abPath 文件路径
     * @return 类别编号 0=手机文档 1=安装包 2=压缩包
     */
    public static int getFileCategory(String abPath){
        // Codes are 0 documents, 1 APK, 2 archives, -1 anything else; the archive list here
        // differs from getFileIconRes, for example ".rar" and ".gz" here against ".gzip" there.
        int category = -1;
        abPath = abPath.toLowerCase();
        if      (abPath.endsWith(".doc")||
                 abPath.endsWith(".docx")||
                 abPath.endsWith(".xls")||
                 abPath.endsWith(".xlsx")||
                 abPath.endsWith(".ppt")||
                 abPath.endsWith(".pptx")||
                 abPath.endsWith(".pdf")||
                 abPath.endsWith(".txt")  ) category = 0;
        else if (abPath.endsWith(".apk")  ) category = 1;
        else if (abPath.endsWith(".zip")  ||
                 abPath.endsWith(".rar")  ||
                 abPath.endsWith(".tar")  ||
                 abPath.endsWith(".gz")   ||
                 abPath.endsWith(".7z")      ) category = 2;
        else category = -1;
        return category;
    }




    /**
     * 获取手机文档具体类别
     * @param abPath 文件路径
     * @return 类别编号 3=Word 4=Excel 5=PPT 6=PDF 7=TXT
     */
    public static int getDocumentType(String abPath){
        // Codes 3 to 7 are Word, Excel, PowerPoint, PDF and text, with -1 otherwise; ".docx" does
        // not end with ".doc", so the order of the checks does not matter.
        int type = -1;
        abPath = abPath.toLowerCase();
        if      (abPath.endsWith(".doc"))  type = 3;
        else if (abPath.endsWith(".docx")) type = 3;
        else if (abPath.endsWith(".xls"))  type = 4;
        else if (abPath.endsWith(".xlsx"))type = 4;
        else if (abPath.endsWith(".ppt"))  type = 5;
        else if (abPath.endsWith(".pptx"))type = 5;
        else if (abPath.endsWith(".pdf"))  type = 6;
        else if (abPath.endsWith(".txt"))  type = 7;
        else type = -1;
        return type;
    }

    public static String getFileDate(String path) {
        File f = new File(path);
        Calendar cal = Calendar.getInstance();
        // lastModified returns 0 for a missing file, so such a path formats as the epoch date
        // rather than failing.
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static String generateTimestampName() {
        // Gives for example yyyyMMdd_HHmmss followed by "_" and five random digits.
        return formatTimestamp("yyyyMMdd_HHmmss");
    }

    public static String formatTimestamp(String pattern) {
        // A null or empty pattern falls back to the date alone, yyyyMMdd.
        if (TextUtils.isEmpty(pattern)) pattern = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        String date = sdf.format(cal.getTime());
        // 五位随机数后缀
        int random = (int) (new Random().nextDouble() * 90000) + 10000;
        date += "_" + random;
        return date;
    }

    public static boolean fileExists(String path) {
        // True for directories as well as files.
        return (new File(path)).exists();
    }

}
