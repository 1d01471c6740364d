package cn.obrilia.todo;

import cn.obrilia.comm.base.application.BaseApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Host stand-in for the release crash guard: on a device it nests Looper.loop() inside a message of
 * the main looper, which Robolectric's main looper (driven by the test thread) can't do, so a test
 * idling the looper would never return. Here the guard is left out.
 */
@Implements(BaseApplication.class)
public class ShadowBaseApplication extends ShadowApplication {

    @Implementation
    protected void initCrashProtected() {
    }
}
