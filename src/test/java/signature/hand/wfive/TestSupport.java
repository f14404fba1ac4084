package signature.hand.wfive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting on the app's worker threads and main looper, and the host's permission grant. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (delayed tasks too) while the app's worker threads work, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of 100 ms looper time plus 20 ms real sleep: at least 10 s real time before
        // failing.
        for (int i = 0; i < 500; i++) {
            // Advances the paused looper clock so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Real time for the worker threads, which the looper clock does not move.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-slot array, because the lambda can only capture effectively final locals;
        // getNextStartedActivity removes what it returns, so the intent is kept here.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The user's grant of storage access, which the save paths ask for. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** ButterKnife's click debounce is a static flag re-enabled by a main-looper post, which an earlier test may drop. */
    public static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so no receiver is passed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
