/*
 * Process-wide singleton that performs fragment transactions in the main activity's detail
 * container while holding that activity only weakly. The activity registers itself with
 * setActivity and drops itself with releaseActivity. The navigation methods do nothing while no
 * live activity is held. showDetailFragment puts content under DETAIL_FRAGMENT_TAG and
 * popDetailFragment looks that tag up, so both depend on the same constant.
 */
package com.lanlevio.cleaner.v.fragment.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;

import java.lang.ref.WeakReference;

public class MainFragmentNavigator {

    /**
     * Weak, so the singleton does not keep a destroyed activity from being collected.
     */
    private WeakReference<MainActivity> activityRef;

    private static final String DETAIL_FRAGMENT_TAG = "main_detail_fragment";

    private MainFragmentNavigator() {
    }

    /**
     * The holder class is loaded on first use, giving lazy creation that the JVM makes thread-safe
     * without locking.
     */
    public static MainFragmentNavigator getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Clears only while the referent is still reachable; if it was already collected, the empty
     * reference is left in place.
     */
    public void releaseActivity() {
        if (isActivityAlive()) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Any earlier reference is cleared before being replaced, so at most one activity is held.
     */
    public void setActivity(MainActivity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    public void goBack() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get()
                    .getSupportFragmentManager()
                    .popBackStack();
        }
    }

    public void popDetailFragment() {
        if (activityRef != null && activityRef.get() != null) {
            final FragmentManager fm = activityRef.get().getSupportFragmentManager();
            final Fragment fragment = fm.findFragmentByTag(DETAIL_FRAGMENT_TAG);
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal run even after the activity saved its
                // state, at the cost of the change not surviving a state restore.
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in,
                                R.anim.anim_acc_result_out)
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    public void showDetailFragment(Fragment fragment, boolean addToBackStack) {
        if (activityRef != null && activityRef.get() != null) {
            FragmentManager fm = activityRef.get().getSupportFragmentManager();
            // A destroyed manager cannot run transactions, so the call is dropped.
            if (fm.isDestroyed()) {
                return;
            }
            // Pops the latest back-stack entry before replacing, so a detail added earlier with
            // addToBackStack is undone rather than stacked under the new one.
            fm.popBackStack();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(R.id.fl_fragment_detail, fragment, DETAIL_FRAGMENT_TAG);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private static class Holder {
        private static final MainFragmentNavigator INSTANCE = new MainFragmentNavigator();
    }
}
