/*
 * Base for dialog fragments shown one at a time per FragmentManager. Two static maps, keyed by the
 * manager's hashCode, hold the dialog currently showing and a first-in, first-out queue of dialogs
 * waiting behind it. showDialog either adds this fragment at once or appends it to that queue, and
 * when a shown dialog is dismissed, onDismiss polls the next one and shows it directly. Window
 * settings come from overridable hooks applied on each start, and several lifecycle callbacks are
 * forwarded to an analytics tracking helper.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 弹窗基类
 */

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Used as the fragment tag, so all instances of one subclass share a tag, and showInternal
     * treats them as the same dialog.
     */
    public final String tag = getClass().getSimpleName();

    public static final float DIM_AMOUNT = 0.6f;

    /**
     * Static, so the queues outlive any single fragment and are shared by every subclass in the
     * process.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> fragmentQueues = new HashMap<>();

    private static HashMap<Integer, BaseDialogFragment> activeDialogs = new HashMap<>();

    /**
     * Stays 0 until showInternal runs. It is the key into both static maps, so dismiss and
     * onDismiss rely on a show call having set it.
     */
    private int managerHash;

    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Left null when the host context is not an Activity.
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns; it assumes the fragment is shown as a dialog, so that getDialog
        // returns one.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        if (shouldInterceptBack()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN); // 拦截返回键
                }
            });
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the active slot for this manager, so later showDialog calls see no dialog showing
        // until the next one is added.
        activeDialogs.remove(managerHash);
        FragmentManager manager = getFragmentManager();
        if (manager == null || manager.isDestroyed()) {
            // The host is going away, so the dialogs still waiting for it are dropped.
            fragmentQueues.remove(managerHash);
            return;
        }
        LinkedList<BaseDialogFragment> queue = fragmentQueues.get(managerHash);
        if (queue != null && !queue.isEmpty()) {
            // Example: with A showing, calling showDialog for B and then C leaves the queue as [B,
            // C]; dismissing A shows B here, and dismissing B later shows C.
            BaseDialogFragment next = queue.poll();
            if (next != null) { // 显示下一个待显示的Fragment
                // Passing false skips the queue check, and showInternal records the polled dialog
                // as the active one.
                next.showInternal(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void dismiss() {
        // A dialog still waiting in the queue only leaves it, so it is not shown later.
        LinkedList<BaseDialogFragment> queue = fragmentQueues.get(managerHash);
        // Fragment equality is identity, so only this exact instance leaves the queue.
        if (queue != null && queue.remove(this)) {
            return;
        }
        // State loss is allowed, so dismissing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    public BaseDialogFragment showInternal(FragmentManager manager, boolean enqueueIfNeeded) {
        try {
        	managerHash = manager.hashCode();
            // Flushing pending transactions first lets findFragmentByTag see a dialog that was
            // committed but not yet added.
            manager.executePendingTransactions();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                // If an instance with the same tag is already added, that instance is returned and
                // this one is never shown.
                return (BaseDialogFragment) fragment;
            } else {
                boolean shouldShow = true;
                if (enqueueIfNeeded) {
                    BaseDialogFragment activeDialogFragment = activeDialogs.get(managerHash);
                    // A recorded dialog that is no longer added does not block showing.
                    if (activeDialogFragment != null && activeDialogFragment.isAdded()) { // 已有弹窗显示时，加入等待队列
                        shouldShow = false;
                        LinkedList<BaseDialogFragment> queue = fragmentQueues.get(managerHash);
                        if (queue == null) {
                            queue = new LinkedList<>();
                            fragmentQueues.put(managerHash, queue);
                        }
                        queue.add(this);
                    }
                }
            	if (shouldShow) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(this, tag);
                    // The commit runs later, so the dialog is recorded as active before it is
                    // actually attached.
                    transaction.commitAllowingStateLoss();
                    activeDialogs.put(managerHash, this);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; the caller still receives this fragment, whether it was
            // shown or not.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window settings are applied again whenever the fragment
        // becomes visible after being stopped.
        applyWindowParams();
    }

    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = getWidth();
                params.height = getHeight();
                params.dimAmount = getDimAmount();
                params.gravity = getGravity();
                window.setAttributes(params);
                if (getWindowAnimations() > 0) {
                    window.setWindowAnimations(getWindowAnimations());
                }
            }
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    protected boolean shouldInterceptBack() {
        return false;
    }

    protected float getDimAmount() {
        return DIM_AMOUNT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowAnimations() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }


    public BaseDialogFragment showDialog(FragmentManager manager) {
        // Unlike showInternal with false, this path queues the dialog when another is already
        // showing on the same manager.
        return showInternal(manager, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These overrides only add a call to the analytics tracking helper after the normal
        // lifecycle step.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();
    


    

}
