/*
 * Defines what a guide screen needs: icon and layout resource ids, title, button and tip texts, a
 * skippable flag, a display mode and an animation path.
 */
package com.lanlevio.cleaner.guide.import_;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public interface GuideContent {
    @DrawableRes
    int getIconRes();

    String getTitle();

    String getConfirmText();

    String getDeepCleanText();

    boolean isSkippable();

    String getTip();

    int getDisplayMode();

    @LayoutRes
    int getLayoutRes();

    String getAnimationPath();
}
