/*
 * Dialog for choosing the server environment. It preselects the radio button matching
 * SdkApi.envType. When the user picks another button, it stores the chosen number (1 test, 2 gray,
 * 3 release) under "sp_key_debug_server_type" in the debug preferences, shows a toast, dismisses
 * itself and ends the process 2 seconds later.
 */
package to.sdk.withdraw.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.common.PreferenceStore;
import com.to.base.common.ToastUtil;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import app.core.dialog.BaseDialog;

/**
 * 调试信息更换服务器地址
 */

public class DebugServerDialog extends BaseDialog {

    public DebugServerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RadioButton rbTest = findViewById(R.id.rb_server_test);
        final RadioButton rbGray = findViewById(R.id.rb_server_gray);
        final RadioButton rbRelease = findViewById(R.id.rb_server_release);
        // 1 测试服，2 灰度服，3 正式服
        switch (SdkApi.envType) {
            case 1:
                rbTest.setChecked(true);
                break;
            case 2:
                rbGray.setChecked(true);
                break;
            case 3:
                rbRelease.setChecked(true);
                break;
        }
        // The listener is attached only after the initial setChecked call, so preselecting the
        // current environment does not itself trigger a switch.
        final RadioGroup rg = findViewById(R.id.rg_server);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clicking the button that is already checked does not fire onCheckedChanged, so
                // reselecting the current server stores nothing.
                if (checkedId == R.id.rb_server_test) {
                    switchServer(1);
                } else if (checkedId == R.id.rb_server_gray) {
                    switchServer(2);
                } else if (checkedId == R.id.rb_server_release) {
                    switchServer(3);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_debug_server;
    }


    public static void showDialog(final Activity activity) {
        new DebugServerDialog(activity).show();
    }

    /**
     * Writes the choice first, then schedules finishing the host activity and System.exit(0) 2000
     * ms later, then dismisses the dialog right away.
     */
    private void switchServer(int env) {
        final PreferenceStore store = PreferenceStore.forName("sp_name_debug");
        store.commitInt("sp_key_debug_server_type", env);
        ToastUtil.show("服务器已切换，请重新打开App，2秒后自动退出");
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
                System.exit(0);
            }
        }, 2000);
        dismiss();
    }
}
