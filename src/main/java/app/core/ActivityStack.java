/*
 * Keeps a process-wide record of activities in two stacks. One stack is fed by onActivityCreated
 * and onActivityDestroyed, the other by onActivityStarted and onActivityStopped, so the record is
 * only as accurate as the calls made into them. Queries treat the newest entry of the created
 * stack as the current activity and the newest entry of the started stack as the top one. Finish
 * methods only call finish; finishAllActivities alone also clears the created stack. Listeners
 * hear only start and stop events. Both stacks are created lazily on first add, so every reader
 * checks for null first.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

// 栈管理工具类
public class ActivityStack {
    /**
     * Null until the first onActivityCreated call; entries are in creation order, so the last
     * element is the newest.
     */
    private static Stack<Activity> createdActivities;
    private static Stack<Activity> startedActivities;
    /**
     * Created by the first addListener call; holds no duplicates and no null entries.
     */
    private List<ActivityListener> listeners;
    private Application application;

    /**
     * Static shortcut to the singleton's application, which stays null until setApplication is
     * called.
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    private ActivityStack() {
    }

    /**
     * Holder idiom: INSTANCE is built once, on first access to the holder class, and class
     * initialization makes that construction thread-safe.
     */
    public static ActivityStack getInstance() {
        return ActivityStackHolder.INSTANCE;
    }

    public void onActivityCreated(Activity activity) {
        if (createdActivities == null) {
            createdActivities = new Stack<>();
        }
        createdActivities.add(activity);
    }

    public boolean hasStartedActivities() {// 是否有打开
        if (startedActivities != null) {
            return !startedActivities.isEmpty();
        }
        return false;
    }

    /**
     * Removes the first equal entry only; listeners are still notified when the activity is null
     * or was never recorded.
     */
    public void onActivityStopped(Activity activity) {// 同时离开栈中移除
        if (activity != null && startedActivities != null) {
            startedActivities.remove(activity);
        }
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    /**
     * A null activity is pushed and passed on as is; starting the same activity twice pushes two
     * entries, and one stop removes only one of them.
     */
    public void onActivityStarted(Activity activity) {
        if (startedActivities == null) {
            startedActivities = new Stack<>();
        }
        startedActivities.add(activity);
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Unlike the start and stop events, destruction is not reported to listeners.
     */
    public void onActivityDestroyed(Activity activity) {
        if (activity != null && createdActivities != null) {
            createdActivities.remove(activity);
        }
    }

    public boolean hasCreatedActivities() {
        if (createdActivities != null) {
            return !createdActivities.isEmpty();
        }
        return false;
    }

    /**
     * The newest activity created and not yet destroyed, which need not be in the foreground;
     * getTopActivity reads the started stack instead.
     */
    public Activity getCurrentActivity() {
        if (createdActivities == null || createdActivities.empty()) {
            return null;
        }
        return createdActivities.lastElement();
    }

    /**
     * Only requests finishing; the entry stays until onActivityDestroyed removes it.
     */
    public void finishCurrentActivity() {
        if (createdActivities != null && !createdActivities.empty()) {
            finishActivity(createdActivities.lastElement());
        }
    }

    public Activity getTopActivity() {
        if (startedActivities != null && !startedActivities.empty()) {
            return startedActivities.lastElement();
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        // The isFinishing check keeps finish from being requested twice for the same activity.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Scans from oldest to newest and compares exact classes, so it returns the oldest instance of
     * cls and never matches a subclass.
     */
    public Activity getActivity(Class<?> cls) {
        if (createdActivities != null) {
            for (Activity anActivityStack : createdActivities) {
                if (anActivityStack.getClass().equals(cls)) {
                    Activity activity = anActivityStack;
                    return activity;
                }
            }
        }
        return null;
    }

    public int getActivityCount() {
        if (createdActivities != null) {
            return createdActivities.size();
        }
        return 0;
    }

    // 结束指定类名的Activity
    public void finishActivitiesOfClass(Class<?> cls) {
        // The break stops at the first match, so only the oldest instance of cls is asked to
        // finish.
        if (createdActivities == null) {
            return;
        }
        for (Activity activity : createdActivities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    public void finishAllActivities() {
        if (createdActivities != null && !createdActivities.isEmpty()) {
            // Size is read once before the loop; the stack is cleared afterwards, so later
            // onActivityDestroyed calls find nothing to remove.
            int size = createdActivities.size();
            for (int i = 0; i < size; i++) {
                if (null != createdActivities.get(i)) {
                    finishActivity(createdActivities.get(i));
                }
            }
            createdActivities.clear();
        }
    }

    public void removeListener(ActivityListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(ActivityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A null listener is rejected, and contains uses equals, so the same listener is never
        // added twice.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public interface ActivityListener {
        void onActivityStopped(Activity activity);

        void onActivityStarted(Activity activity);
    }

    private static class ActivityStackHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
