/*
 * Dialog base that shows at most one dialog per FragmentManager and queues the rest. showDialog
 * looks up the dialog on screen for that manager in a static map; if it is still added, the new
 * dialog joins a FIFO list instead of being committed. onDismiss frees the slot and shows the next
 * queued dialog without the check, or drops the list if the manager is gone. Window size, dim,
 * gravity and animation come from overridable getters that are applied in onStart.
 */
package com.lib.common.base;

import android.app.Dialog;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseDialogFragment extends DialogFragment {

    public static final float DIM_AMOUNT = 0.6f;
    /**
     * Keyed by FragmentManager.hashCode(), and each list is FIFO. With A on screen and B then C
     * queued, dismissing A shows B, and dismissing B shows C.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> pendingDialogs = new HashMap<>();
    /**
     * Holds the last dialog committed for each manager hash; onDismiss removes the entry.
     */
    private static HashMap<Integer, BaseDialogFragment> showingDialogs = new HashMap<>();

    /**
     * The simple class name doubles as the fragment tag, so two instances of one class share a
     * tag.
     */
    public final String tag = getClass().getSimpleName();
    private Unbinder unbinder;

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Hash of the manager this dialog was last shown through; onDismiss uses it to find the slot
     * and queue.
     */
    private int managerHash;

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected float getDimAmount() {
        return DIM_AMOUNT;
    }

    protected int getAnimationStyle() {
        return 0;
    }

    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = getDialogWidth();
            wlp.height = getDialogHeight();
            wlp.dimAmount = getDimAmount();
            wlp.gravity = getGravity();
            window.setAttributes(wlp);

            int animationStyle = getAnimationStyle();
            // The default 0 applies no custom animation and keeps the window's own.
            if (animationStyle > 0) {
                window.setWindowAnimations(animationStyle);
            }
        }

        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    protected abstract int getLayoutResId();

    /**
     * 已经准备好的View，可以在里面绑定初始化一些控件，执行callback等等
     */
    protected void onDialogViewCreated(View view) {

    }

    protected void onInitViews() {

    }

    protected boolean shouldInterceptBackKey() {
        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 继承自父类的生命周期等方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void dismiss() {
        // Dismisses even after state has been saved, so a dismissal after onSaveInstanceState does
        // not throw.
        this.dismissAllowingStateLoss();
    }

    public BaseDialogFragment showDialog(FragmentManager fragmentManager) {
        return showDialogInternal(fragmentManager, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this precedes inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Injection and both hooks run only for a non-null view, onDialogViewCreated first and
        // then onInitViews.
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            onDialogViewCreated(view);
            onInitViews();
        }
        if (shouldInterceptBackKey()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // True only for the back key's down action, which consumes it; any other key
                    // or action falls through to the dialog's default handling.
                    return i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Frees this manager's slot first, so the dialog shown next can take it.
        showingDialogs.remove(managerHash);
        FragmentManager manager = getFragmentManager();
        if (manager == null || manager.isDestroyed()) {
            // The host is going away, so the dialogs still waiting for it are dropped.
            pendingDialogs.remove(managerHash);
            return;
        }

        LinkedList<BaseDialogFragment> list = pendingDialogs.get(managerHash);
        if (list != null && !list.isEmpty()) {
            BaseDialogFragment next = list.poll();
            if (next != null) {
                // needToCheck is false because the slot was just freed; the queued dialog is
                // committed straight away.
                next.showDialogInternal(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the activity is finishing or destroyed, the window setup is skipped.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // onStart runs after the dialog exists, so getDialog and its window are available here.
        applyWindowParams();
    }

    public BaseDialogFragment showDialogInternal(FragmentManager fragmentManager, boolean needToCheck) {
        try {
            // Recorded first so onDismiss can find this manager's queue even when the method
            // returns early.
            managerHash = fragmentManager.hashCode();
            // Running pending commits first lets findFragmentByTag see dialogs added moments ago.
            fragmentManager.executePendingTransactions();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // 如果已经存在于队列中，则直接返回原始对象，不再做额外处理
            if (fragment != null && fragment.isAdded()) {
                // Returns the fragment already added under this tag, which may be a different
                // instance from this one.
                return (BaseDialogFragment) fragment;
            }

            boolean canShow = true;
            // Only showDialog passes true; the call from onDismiss skips the queue check.
            if (needToCheck) {
                BaseDialogFragment fragment1 = showingDialogs.get(managerHash);
                if (fragment1 != null && fragment1.isAdded()) { // 当前有正在显示的，存入等待队列
                    // 已经由一个正在显示，则添加到缓存待显示队列
                    LinkedList<BaseDialogFragment> fragments = pendingDialogs.get(managerHash);
                    if (fragments == null) {
                        fragments = new LinkedList<>();
                        pendingDialogs.put(managerHash, fragments);
                    }
                    fragments.add(this);
                    canShow = false;
                }
            }

            if (canShow) {
                // 如果没有显示中的，则添加
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commitAllowingStateLoss();
                // Becomes the current dialog for this manager, so a later showDialog on the same
                // manager queues behind it.
                showingDialogs.put(managerHash, this);
            }
        } catch (Exception e) {
            // A failure is only printed; the caller still receives this, whether or not it was
            // shown.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override calls super first, then reports the event to the Sensors
        // auto-track helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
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
}
