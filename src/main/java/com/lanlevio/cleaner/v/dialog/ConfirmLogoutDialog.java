/*
 * Reuses all LogoutDialog settings; its own static showWithBuilder hides the parent's, so the
 * dialog created, configured with builder and listener, and shown is a ConfirmLogoutDialog.
 */
package com.lanlevio.cleaner.v.dialog;

import androidx.fragment.app.FragmentManager;

public class ConfirmLogoutDialog extends LogoutDialog {
    public static void showWithBuilder(FragmentManager manager, Builder builder, DialogClickListener listener) {
        ConfirmLogoutDialog logoutDialog = new ConfirmLogoutDialog();
        logoutDialog.setBuilder(builder);
        logoutDialog.setListener(listener);
        logoutDialog.showDialog(manager);
    }
}
