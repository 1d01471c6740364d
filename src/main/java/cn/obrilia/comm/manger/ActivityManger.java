package cn.obrilia.comm.manger;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order (the last one is on top), by their simple class
 * names, so that other code can ask what is open without holding the activities itself.
 */
public class ActivityManger {
    private static final ActivityManger INSTANCE = new ActivityManger();
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Whether the call screen may be opened from the call service event.
     */
    private boolean mIsOpen;

    private ActivityManger() {
    }

    public static ActivityManger get() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes and forgets every open activity with this simple class name.
     */
    public void removeActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                mActivities.remove(activity);
                activity.finish();
            }
        }
    }

    public boolean hasActivity(String simpleName) {
        for (Activity activity : mActivities) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity(Class<? extends Activity> clazz) {
        return hasActivity(clazz.getSimpleName());
    }

    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isTopMainActivity() {
        Activity top = getTopActivity();
        return top != null && top.getClass().getSimpleName().equals("MainActivity");
    }

    public int getOpenActivitySize() {
        return mActivities.size();
    }

    /**
     * Finishes every open activity, e.g. before the main or login screen starts afresh.
     */
    public void clearActivity() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void putIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    public boolean isOpen() {
        return mIsOpen;
    }
}
