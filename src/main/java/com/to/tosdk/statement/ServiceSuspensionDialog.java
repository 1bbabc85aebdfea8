/*
 * Shows a full-height notice dialog whose tv_notice text comes from the remote app config and is
 * rendered as HTML.
 */
package com.to.tosdk.statement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.core.dialog.BaseDialogFragment;
import app.core.install.AppConfigLoader;

/**
 * 服务暂停弹窗
 */
public class ServiceSuspensionDialog extends BaseDialogFragment {

    public static void showDialog3(FragmentManager fragmentManager) {
        ServiceSuspensionDialog dialog = new ServiceSuspensionDialog();
        // Uses showInternal with false, rather than the showDialog path the statement dialogs use.
        dialog.showInternal(fragmentManager, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_service_suspension;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvNotice = view.findViewById(R.id.tv_notice);
        String notice = null;
        if (AppConfigLoader.appConfig != null) {
            notice = AppConfigLoader.appConfig.getNoticeText();
        }
        // A null config or an empty notice leaves tv_notice with whatever text the layout defines.
        if (!TextUtils.isEmpty(notice)) {
            // Html.fromHtml turns tags in the notice into styled spans before display.
            tvNotice.setText(Html.fromHtml(notice));
        }
    }
}
