package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceSpec;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lanlevio.cleaner.view.adapter.SettingsAdapter2;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.utils.HeaderUtils;
import com.to.tosdk.statement.AppStatementHelper;

import java.util.ArrayList;
import java.util.List;

import app.nodes.web.WebViewActivity;

/**
 * The privacy manager of the settings: the user agreement, the privacy policy, and the system page
 * where the app's permissions are granted or taken back.
 */
public class PrivacyMangerActivity extends BaseBindingActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyMangerActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        CommonHeaderView header = findViewById(R.id.tool_bar);
        HeaderUtils.setupHeader(this, header);
        header.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(android.view.View iconView) {
                finish();
            }
        });
        List<ResourceSpec> items = new ArrayList<>();
        items.add(new ResourceSpec(R.string.user_agreement));
        items.add(new ResourceSpec(R.string.privacy_policy));
        items.add(new ResourceSpec(R.string.setting_permission_manager));
        BaseRecyclerAdapter<ResourceSpec> adapter = new SettingsAdapter2(this, items);
        adapter.setOnItemClickListener((position, spec) -> {
            if (spec.titleRes == R.string.user_agreement) {
                WebViewActivity.start(this, AppStatementHelper.getUserAgreementText(), getString(spec.titleRes));
            } else if (spec.titleRes == R.string.privacy_policy) {
                WebViewActivity.start(this, AppStatementHelper.getPrivacyPolicyText(), getString(spec.titleRes));
            } else {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
