/*
 * Shows short toasts through the shared INSTANCE using the Application from App.getInstance, so it
 * needs no activity but does need App.onCreate to have run.
 */
package signature.hand.wfive.pdf;

import android.widget.Toast;

import signature.hand.wfive.App;

public final class ToastUtil {

    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil(){}

    public final void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT)
                .show();
    }
}
