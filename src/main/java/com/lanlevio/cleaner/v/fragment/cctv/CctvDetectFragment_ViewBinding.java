/*
 * Binds CctvDetectFragment's Lottie view from the layout into its field; unbind clears that field
 * so the fragment no longer holds the view.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class CctvDetectFragment_ViewBinding implements Unbinder {
  private CctvDetectFragment target;

  @UiThread
  public CctvDetectFragment_ViewBinding(CctvDetectFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks lottie_animation or that view is not a LottieAnimationView.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CctvDetectFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieAnimationView = null;
  }
}
