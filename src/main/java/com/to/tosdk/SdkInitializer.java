/*
 * Entry point that validates the application and statement config, starts the base SDK, then runs
 * the statement flow and holds back module setup until the user agrees. Each statement event is
 * logged and forwarded to the caller's optional callback. Only the agree path also marks the
 * dialog as shown and calls initModules before forwarding.
 */
package com.to.tosdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;

/**
 * 初始化入口
 */
public class SdkInitializer {

    /**
     * SdkInitializer初始化，自带没有回调的public入口
     */
    public static void init(@NonNull final Application application, @NonNull AppStatementConfig statementConfig) {
        // Passes a null callback, which every forward in initWithCallback checks for.
        initWithCallback(application, statementConfig, null);
    }


    /**
     * SdkInitializer初始化
     */
    public static void initWithCallback(@NonNull final Application application,
                                @NonNull AppStatementConfig statementConfig,
                                final StatementCallback statementCallback) {
        if (application == null) {
            Log.e("ToSdk", "ToSdk init failed application不能为空");
            return;
        }
        if (statementConfig == null) {
            Log.e("ToSdk", "ToSdk init failed config不能为空");
            return;
        }
        // An empty extraText aborts init just like a missing application or config: an error is
        // logged and nothing is started.
        if (TextUtils.isEmpty(statementConfig.extraText)) {
            Log.e("ToSdk", "ToSdk init failed appKey不能为空");
            return;
        }

        // SdkTracker.stop runs first, and initSdk has returned before AppStatementHelper.init is
        // called.
        SdkTracker.stop();

        ToSdkInitializer.initSdk(application, statementConfig);

        //合规弹窗模块初始化
        AppStatementHelper.init(application,
                statementConfig,
                new StatementCallback() {
                    @Override
                    public void onShow() {
                        Log.d("lulu", "onStatementShown");
                        if(statementCallback != null) statementCallback.onShow();
                    }

                    @Override
                    public void onDismiss() {
                        Log.d("lulu", "onDisagreedAgain");
                        if(statementCallback != null) statementCallback.onDismiss();

                    }

                    @Override
                    public void onAgree(boolean isLocalData) {
                        Log.d("lulu", "onAgreed");
                        // The flag is set and initModules has returned before the caller's onAgree
                        // runs.
                        AppStatementHelper.isDialogShown = true;
                        ToSdkInitializer.initModules(application, statementConfig);
                        if(statementCallback != null) statementCallback.onAgree(isLocalData);

                    }


                    @Override
                    public void onDisagree() {
                        Log.d("lulu", "onDisagreed");
                        if(statementCallback != null) statementCallback.onDisagree();

                    }

                    @Override
                    public void onClose() {
                        Log.d("lulu", "onStatementClosed");
                        if(statementCallback != null) statementCallback.onClose();

                    }
                });
    }

}
