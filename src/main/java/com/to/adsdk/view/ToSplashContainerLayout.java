/*
 * FrameLayout container that cannot be hidden through setVisibility, because the override drops
 * every GONE or INVISIBLE request and passes on only other values such as VISIBLE.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToSplashContainerLayout extends FrameLayout {
    private static final String TAG = "ToSplashContainerLayout";

    public ToSplashContainerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding requests are ignored without error, so code that tries to hide this container
        // leaves it in its current state.
        if (View.GONE != visibility && View.INVISIBLE != visibility) {
            super.setVisibility(visibility);
        }
    }

    /**
     * Each constructor reaches this through the this(...) chain, so it runs once per instance; its
     * body is empty.
     */
    private void init() {
    }


}
