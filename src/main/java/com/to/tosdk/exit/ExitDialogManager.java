/*
 * Saves the caller's callback in a static field, then shows the exit dialog, which invokes that
 * callback and clears it.
 */
package com.to.tosdk.exit;

import androidx.fragment.app.FragmentManager;

public class ExitDialogManager {
    public static ExitDialogListener listener;

    public static void showExitDialog(FragmentManager fm, String adSceneId, ExitDialogListener callback) {
        listener = callback;
        ExitDialogFragment.showExitDialog(fm, adSceneId);
    }
}
