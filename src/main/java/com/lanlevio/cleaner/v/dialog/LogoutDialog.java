/*
 * Centered logout dialog built on AlertDialogFragment. showWithBuilder creates an instance,
 * applies the builder and click listener, then shows it through the given FragmentManager, while
 * the overrides fix its layout, center gravity, animation style and width.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.lanlevio.cleaner.R;
import com.lib.common.utils.ScreenUtils;

public class LogoutDialog extends AlertDialogFragment {

    public static void showWithBuilder(FragmentManager manager, Builder builder, DialogClickListener listener) {
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.setBuilder(builder);
        logoutDialog.setListener(listener);
        logoutDialog.showDialog(manager);
    }

    @Override
    public int getDialogWidth() {
        // Screen width minus 60dp converted to pixels, leaving a margin on each side; with 60dp at
        // 180px, a 1080px screen gives 900px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(60f);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_logout;
    }
}
