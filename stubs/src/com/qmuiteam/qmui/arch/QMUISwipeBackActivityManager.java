// Stand-in for QMUI arch's QMUISwipeBackActivityManager. The SwipeBackLayout stand-in needs no activity
// tracking, so init has nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    /**
     * Does nothing here, unlike QMUI, which registers activity lifecycle callbacks on the
     * application.
     */
    public static void init(Application application) {
    }
}
