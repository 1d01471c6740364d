// Stand-in for Bugtags (com.bugtags.library, not served): the bug-reporting service is not there,
// so starting it and passing it page and touch events does nothing.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public final class Bugtags {

    private Bugtags() {
    }

    public static void start(String appKey, Application application, int invokeEvent, BugtagsOptions options) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
