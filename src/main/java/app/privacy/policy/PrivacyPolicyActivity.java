/*
 * Shows a privacy policy page in a full-screen view and reports the user's choice through a shared
 * static callback. onCreate gets the page address from the stored config for the current app key,
 * or uses a built-in default, then locks the orientation, builds the view and loads the page. The
 * view's listener turns back-press on or off, passes agreement and result codes to the callback,
 * and closes the screen once a result arrives.
 */
package app.privacy.policy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.activity.component.PrivacyPolicyView;
import com.anythink.core.common.class_.extends__2;

import app.callback.PolicyCallback;
import app.core.privacy.config.PolicyConfig;
import app.core.privacy.config.PolicyConfigManager;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Static, so a caller sets it before starting the activity; it is cleared after a result and
     * in onDestroy, so it must be set again for each launch.
     */
    public static PolicyCallback callback;

    PrivacyPolicyView policyView;
    /**
     * Starts false, so back is ignored until import__5 fires or building the view fails.
     */
    boolean canExit = false;

    String policyUrl;

    @Override
    public void onBackPressed() {
        // Back is only allowed once the policy page has loaded
        if (canExit) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyConfig policyConfig = PolicyConfigManager.getInstance(getApplicationContext()).withAppKey(extends__2.implements__2().continue__3());
        if (policyConfig != null) {
            policyUrl = policyConfig.getPolicyUrl();
        }
        // Covers both a null config and a config whose URL is empty.
        if (TextUtils.isEmpty(policyUrl)) {
            policyUrl = "https://img.anythinktech.com/gdpr/PrivacyPolicySetting.html";
        }
        // Fixes the orientation at launch to its sensor variant, so the screen may flip within
        // landscape or portrait but not switch between them.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        try {
            policyView = new PrivacyPolicyView(this);
            policyView.setResultCallbackListener(new PrivacyPolicyView.finally__2() {
                @Override
                public final void import__5() {
                    canExit = true;
                    PolicyCallback callback = PrivacyPolicyActivity.callback;
                    if (callback != null) {
                        callback.onAgree();
                    }
                }

                @Override
                public final void class__4() {
                    // Blocks back-press again.
                    canExit = false;
                }

                @Override
                public final void import__6(int code) {
                    PolicyCallback callback = PrivacyPolicyActivity.callback;
                    if (callback != null) {
                        callback.onResult(code);
                        // Cleared so a later import__6 call does not report a second result.
                        PrivacyPolicyActivity.callback = null;
                    }
                    finish();
                }
            });
            setContentView(policyView);
            policyView.import__5(policyUrl);
        } catch (Exception e) {
            // If the view cannot be built or loaded, the screen closes without calling the
            // callback.
            canExit = true;
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (policyView != null) {
            policyView.import__6();
        }
        // Cleared so a later launch cannot reuse a stale callback.
        callback = null;
        super.onDestroy();

    }
}
