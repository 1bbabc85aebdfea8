/*
 * Debug screen that shows and changes SDK runtime settings: the server environment, the log switch
 * and the channel, plus a button that sends a demo Umeng event. onCreate inflates the layout and
 * then wires each section, and each section reads its current value from SdkApi or Logger to fill
 * its label. Log and channel changes are written to the "sp_name_debug" preferences and followed
 * by restartApp, which ends the process. Server changes are handed to DebugServerDialog.
 */
package to.sdk.withdraw.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ToastUtil;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import app.umeng.UmengSdk;
import long_.final_.switch_.synchronized_.withdraw.BaseActivity;

/**
 *  调试界面
 */

public class DebugActivity extends BaseActivity {

    private void initViews() {
        initServerType();
        initLogSwitch();
        initChannel();
        initUmengEvent();
    }

    private void initLogSwitch() {
        final TextView logTv = findViewById(R.id.log_tv);
        logTv.setText("日志开关：" + (Logger.isEnabled() ? "开" : "关"));
        findViewById(R.id.log_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newVal = !Logger.isEnabled();
                // Stores 1 for on and 2 for off, using the toggled state rather than the one shown
                // before the click.
                PreferenceStore.forName("sp_name_debug").setInt("sp_key_debug_log_type", newVal ? 1 : 2);
                Logger.setEnabled(newVal);
                String text = "日志开关：" + (newVal ? "开" : "关");
                logTv.setText(text);
                ToastUtil.show(text + ",2秒后自动既出");
                restartApp();
            }
        });
    }

    private void restartApp() {
        // Posting on the decor view runs the exit on the UI thread 2000 ms later, so the toast has
        // time to show; the process is only ended, and nothing here starts it again.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
    }


    private void initServerType() {
        final TextView typeTv = findViewById(R.id.server_type_tv);
        String typeStr = "未知";
        // envType 1, 2 and 3 map to the test, gray and release labels; any other value keeps the
        // unknown label.
        switch (SdkApi.envType) {
            case 1:
                typeStr = "测试服";
                break;
            case 2:
                typeStr = "灰度服";
                break;
            case 3:
                typeStr = "正式服";
                break;
        }

        typeTv.setText("当前服务器为【" + typeStr + "】");
        findViewById(R.id.server_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugServerDialog.showDialog(DebugActivity.this);
            }
        });
    }

    private void initUmengEvent() {
        findViewById(R.id.umeng_on_event_object_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengSdk.sendDemoEvent(DebugActivity.this);
                ToastUtil.show("在本地日志和友盟后台查看上报结果");
            }
        });
    }

    private void initChannel() {
        final EditText channelEt = findViewById(R.id.channel_et);
        // The current channel is shown only as a hint, so the field starts empty and must be typed
        // into before saving.
        if (!TextUtils.isEmpty(SdkApi.channel)) {
            channelEt.setHint(SdkApi.channel);
        }
        findViewById(R.id.channel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String channel = channelEt.getText().toString();
                // Blank input and input equal to the current channel are both rejected with a
                // toast before anything is stored, so a no-op change never triggers the exit.
                if (TextUtils.isEmpty(channel)) {
                    ToastUtil.show("重置渠道不能为空！输入重置渠道");
                    return;
                }

                if (channel.equals(SdkApi.channel)) {
                    ToastUtil.show("重置渠道与当前渠道一样！");
                    return;
                }

                PreferenceStore.forName("sp_name_debug").setString("sp_key_debug_channel", channel);
                ToastUtil.show("渠道已重置,2秒后自动退出");

                restartApp();

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_debug);
        // Must run after setContentView, since every init step looks up views in the inflated
        // layout.
        initViews();
    }

    public static void start(final Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }
}
