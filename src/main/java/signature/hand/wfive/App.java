/*
 * Subclasses Application to keep itself as a static instance from onCreate onward, set up the
 * network client, the LitePal database, swipe-back activity tracking and statistics
 * pre-initialization, and build storage folder paths for other classes. Each path getter creates
 * its folder through FileNames.createFolder before returning the path. getInstance returns null
 * until onCreate has assigned the instance, so it cannot be used earlier.
 */
package signature.hand.wfive;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.litepal.R;

import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.pdf.FileNames;
import signature.hand.wfive.pdf.NetworkInitializer;

//应用上下文管理类
@SuppressLint("SdCardPath")
public class App extends Application {
    private static final String TAG = App.class.getSimpleName();
    private static App instance;
    public static App getInstance(){
        return instance;
    }
    /**
     * Joins the messages with no separator; null or empty varargs log an empty line.
     */
    private void logDebug(String ...messages){
        StringBuilder sb=new StringBuilder();
        if(messages!=null&&messages.length>0){
            for(String e:messages){
                sb.append(e);
            }
        }
        Log.d(TAG,sb.toString());
    }
    public String getDownloadPath(){
        // Downloads folder plus the app_name string as a subfolder, returned with no trailing
        // slash; the createFolder status text is only logged.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() +"/"+getText(R.string.app_name);
        logDebug("getDownloadPath(): ",path,FileNames.createFolder(path));
        return path;
    }

    public String getImgPath(){
        String path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        logDebug("getImgPath(): ",path,FileNames.createFolder(path));
        return path;
    }

    /**
     * Uses the app-specific external "signimg" directory and, unlike the two getters above, ends
     * the path with a slash so callers append a bare file name.
     */
    public String getSignImagePath() {
        System.out.println(FileNames.createFolder(getExternalFilesDir("signimg").getPath()));
        return getExternalFilesDir("signimg").getPath()+"/";
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything running after onCreate can reach this Application
        // through getInstance.
        instance = this;
        NetworkInitializer.init(this);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        //初始化数据统计SDK，预初始化
        UMConfigure.preInit(this,AdConfig.umengAppKey,getString(com.hand.wfive.R.string.channel));
    }
}
