/*
 * Callbacks a spinning turntable reports to: each animation frame, a start hook, and the prize it
 * stopped on.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;

public interface TurnTableRotateListener {
    void onRotateUpdate(ValueAnimator animation);

    void onRotateStart();

    void onRotateFinished(int prizeIndex, String prizeJson);
}
