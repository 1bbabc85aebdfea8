/*
 * Base activity that records an analytics event for each system broadcast asking to close system
 * dialogs, which Android sends for presses such as Home or recent apps. The receiver is registered
 * in onCreate and unregistered in onDestroy. Subclasses supply isAdShown, so the event shows
 * whether an ad was visible at that moment.
 */
package core.sdk.ad.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.umeng.UmengEventBuilder;

public abstract class HomeKeyActivity extends AppCompatActivity {
    private HomeKeyReceiver mHomeReceiver;

    private void registerHomeKeyReceiver() {
        mHomeReceiver = new HomeKeyReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeReceiver != null) {
            unregisterReceiver(mHomeReceiver);
            // Cleared after unregistering so a repeated call does not unregister twice, which
            // Android rejects with an exception.
            mHomeReceiver = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyReceiver();
    }

    protected abstract boolean isAdShown();

    class HomeKeyReceiver extends BroadcastReceiver {

        private static final String EXTRA_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(EXTRA_REASON);
                // Sends the broadcast's reason extra, the concrete subclass name, and the ad flag
                // as 1 or 0.
                UmengEventBuilder.create("click_home_or_task_on_splash")
                        .addParam("reason", reason)
                        .addParam("from", HomeKeyActivity.this.getClass().getSimpleName())
                        .addParam("adShown", isAdShown() ? "1" : "0")
                        .send();
            }
        }
    }
}
