/*
 * Shared base for the reporting channels. It keeps the config and the initialized and purchased
 * flags that subclasses set, a READ_PHONE_STATE check, and notifyResult. notifyResult wraps a
 * success flag and a message in an ActionResult and hands it to TosdkChecker.
 */
package app.action.channel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import sdk.pdd.result.ActionResult;
import app.core.ActivityStack;
import app.tosdk.checker.TosdkChecker;

public abstract class BaseChannel implements ActionSdkCallback {
    ActionConfig config;

    public BaseChannel(ActionConfig config) {
        this.config = config;
    }

    boolean initialized = false;
    boolean purchased = false;

    public boolean hasPhoneStatePermission() {
        // Below API 23 permissions are granted at install time, so the check passes without
        // asking.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int permissionState = ContextCompat.checkSelfPermission(ActivityStack.getApplication(),
                Manifest.permission.READ_PHONE_STATE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public void notifyResult(boolean result, String errorMsg) {
        ActionResult actionResult = new ActionResult(config);
        actionResult.success = result;
        actionResult.errorMsg = errorMsg;
        TosdkChecker.check(actionResult);
    }
}
