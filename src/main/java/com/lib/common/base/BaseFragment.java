/*
 * Fragment base that adds a first-resume hook that fires once per view. It forwards lifecycle
 * events to the Sensors auto-track helper after super. It also lets subclasses tie RxJava
 * disposables to the host activity. The layout id and the onViewReady hook are left to subclasses
 * such as BaseDataBindingFragment and BaseViewFragment.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();
    /**
     * True after the first onResume of the current view; cleared when that view is destroyed.
     */
    private boolean resumedOnce;

    public void bindUntilDestroy(io.reactivex.disposables.Disposable disposable) {
        // The disposable lives until the host activity is destroyed, not this fragment; under any
        // other activity type it is not tracked at all.
        if (getActivity() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getActivity()).bindUntilDestroy(disposable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a fragment whose view is recreated, for example on return from the back
        // stack, gets onFirstResume again.
        resumedOnce = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            // Called after super.onResume and before the flag is set, so onFirstResume still sees
            // resumedOnce as false.
            onFirstResume();
            resumedOnce = true;
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(BaseFragment.this);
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

    public void onFirstResume() {
    }

    protected abstract int getLayoutResId();

    protected void onViewReady(View view) {

    }

    protected <T extends View> T findView(@IdRes int id) {
        // getView() is null before onCreateView and after onDestroyView, so calls must stay within
        // the view's lifetime.
        return getView().findViewById(id);
    }
}
