/*
 * Shows a confirmation dialog asking whether to download a named app, and runs a caller-supplied
 * action only if the user confirms. launch stores the name and action in static fields before it
 * starts the activity. onCreate reads those fields to build the dialog, and onDestroy clears them,
 * so launch must run first and the values last only until the activity is destroyed. Either button
 * finishes the activity and reports the click to the Sensors Data analytics helper.
 */
package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadConfirmActivity extends Activity {

    /**
     * Read when the message is built; if it is still null, string concatenation puts "null" inside
     * the quotes.
     */
    public static String appName;
    private static Runnable confirmAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building or showing the dialog throws, the activity finishes at once rather than
        // staying open with no UI.
        try {
            new AlertDialog.Builder(this).setTitle("下载")
                    .setMessage("立即下载\"" + appName + "\"?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            if (confirmAction != null) confirmAction.run();
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Throwable th) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        appName = null;
        confirmAction = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the Back key, and returning true consumes it, so Back does not finish the
        // activity behind the dialog either.
        return 4 == keyCode || super.onKeyDown(keyCode, keyEvent);
    }

    public static void launch(Context context, String name, Runnable action) {
        appName = name;
        confirmAction = action;
        Intent intent = new Intent(context, DownloadConfirmActivity.class);
        // Android needs this flag when context is not an Activity, such as the application
        // context, because such a context can only start activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
