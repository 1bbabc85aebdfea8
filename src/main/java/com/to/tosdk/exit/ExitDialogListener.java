/*
 * Callbacks for the exit dialog's two buttons, each invoked at most once per show.
 */
package com.to.tosdk.exit;

public interface ExitDialogListener {
    void onConfirm();
    void onCancel();
}
