/*
 * Tracks Activities in one static Stack reached through a lazily created singleton. Push order is
 * kept, so the last element is the most recent activity. The stack only exists after the first
 * push, so hasActivities and findActivity are the null-tolerant ways to query it.
 * BaseApplication's lifecycle callbacks add and drop entries. The finish methods only call
 * finish(); finishAll also clears the stack itself.
 */
package com.lib.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static class InstanceHolder {
        private static final ActivityStack instance = new ActivityStack();
    }

    private static Stack<Activity> activities;

    public static Stack<Activity> getActivities() {
        return activities;
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    public void finishTopActivity() {
        // lastElement throws NoSuchElementException on an empty stack, so check hasActivities
        // first.
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    public boolean hasActivities() {
        return activities != null && !activities.isEmpty();
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity){
        if (activity != null) {
            activities.remove(activity);
        }
    }

    private ActivityStack() {

    }

    public void finishAll() {
        // finish() only schedules destruction, so the stack does not shrink during this loop.
        // Removals from the destroy callback arrive later and find it already cleared.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                finishActivity(activities.get(i));
            }
        }
        activities.clear();
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public Activity getTopActivity() {
        return activities.lastElement();
    }

    public Activity findActivity(Class<?> cls) {
        if (activities == null) {
            return null;
        }
        for (Activity activity : activities) {
            // Exact class match, so a subclass of cls is not found; the earliest pushed match
            // wins.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivityByClass(Class<?> cls) {
        // Only the first matching instance is finished; later ones of the same class stay open.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }
}
