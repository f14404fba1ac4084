/*
 * Walks the app's launch path under Robolectric, one activity at a time. It captures the privacy
 * dialog from StartActivity and taps its positive button. It then builds whatever activity the
 * current one last started, with that Intent, until a MainActivity is reached. The screen method
 * idles the main looper, lays the given root out at 1080 by 1920, and draws it on white. The
 * result is written as a PNG numbered by the screens counter.
 */
package signature.hand.wfive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.hand.wfive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import signature.hand.wfive.activity.StartActivity;
import standin.StandInServers;

/**
 * The start example: does the host's part only. It starts the stand-in servers, launches StartActivity as Android
 * would, agrees to the privacy dialog, follows the started activities to MainActivity, and prints and saves a PNG of
 * each screen under target/screens/. Run: mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * Number of screens saved so far. It becomes the two-digit file prefix, so the files sort in
     * visit order.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        StandInServers servers = StandInServers.start();
        // Storage permission is granted before the first activity is built.
        TestSupport.grantStorage();
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first capture is the privacy dialog's own window, not the activity behind it.
        screen(activity, ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The loop ends only once the built activity is a MainActivity. Each pass takes the Intent
        // the current activity last started.
        while (!(activity instanceof MainActivity)) {
            Intent next = TestSupport.nextStarted(activity);
            // The class is named by the Intent's component, and the Intent itself is passed on, so
            // its extras reach the new activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            screen(activity, activity.getWindow().getDecorView());
        }
        servers.stop();
    }

    private void screen(Activity activity, View root) throws Exception {
        // Runs queued main-thread work first, so the capture shows what was posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs force a 1080 by 1920 layout, whatever size the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent. Painting it white keeps undrawn areas white
        // in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Pre-increment, so the first file is numbered 01.
        File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screens + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
