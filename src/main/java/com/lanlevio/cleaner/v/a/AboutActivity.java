/*
 * Shows the app version and a list of five legal and privacy entries. Tapping an entry opens
 * WebViewActivity with a page chosen by that entry's title resource. The header's left icon closes
 * the screen.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceSpec;
import com.lanlevio.cleaner.view.adapter.SettingsAdapter2;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.OnItemClickListener;
import com.lib.common.utils.HeaderUtils;
import com.to.base.common.ToastUtil;
import com.lib.common.utils.AppUtils;
import com.to.tosdk.statement.AppStatementHelper;

import app.nodes.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseBindingActivity implements OnItemClickListener<ResourceSpec> {
    /**
     * Pages opened for the setting_extra_1 to setting_extra_3 entries in onItemClick.
     */
    private static final String URL_TECHNICAL_MEASURES = "https://cdn.policy.example/html/policy/technicalMeasuresForPrivacyProtection.html";
    private static final String URL_PRODUCT_PRIVACY = "https://cdn.policy.example/html/policy/productPrivacyProtectionGuide.html";
    private static final String URL_PRIVACY_VALUES = "https://cdn.policy.example/html/policy/privacyValues.html";
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * List order sets display order only; onItemClick matches by titleRes, so reordering does not
     * change which page an entry opens.
     */
    private List<ResourceSpec> createItems() {
        List<ResourceSpec> items = new ArrayList<>();
        items.add(new ResourceSpec(R.string.user_agreement));
        items.add(new ResourceSpec(R.string.privacy_policy));
        items.add(new ResourceSpec(R.string.setting_extra_1));
        items.add(new ResourceSpec(R.string.setting_extra_2));
        items.add(new ResourceSpec(R.string.setting_extra_3));
        return items;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setLightMode(this);
        // HeaderUtils configures the header first; the back handler is attached right after.
        HeaderUtils.setupHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View iconView) {
                finish();
            }
        });
        // The current version name is formatted into the version_name string resource.
        mTvVersionName.setText(getString(R.string.version_name, AppUtils.getAppVersionName(this)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<ResourceSpec> adapter = new SettingsAdapter2(this, createItems());
        // Taps on list rows are delivered to onItemClick below.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_app_icon)
    public void onIconClick() {
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    public void onItemClick(int position, ResourceSpec resourceSpec) {
        String url = null;
        // The first two entries take their text from AppStatementHelper; the other three use the
        // fixed constants. A title with no match leaves url null.
        if (R.string.user_agreement == resourceSpec.titleRes) {
            url = AppStatementHelper.getUserAgreementText();
        } else if (R.string.privacy_policy == resourceSpec.titleRes) {
            url = AppStatementHelper.getPrivacyPolicyText();
        } else if (R.string.setting_extra_1 == resourceSpec.titleRes) {
            url = URL_TECHNICAL_MEASURES;
        } else if (R.string.setting_extra_2 == resourceSpec.titleRes) {
            url = URL_PRODUCT_PRIVACY;
        } else if (R.string.setting_extra_3 == resourceSpec.titleRes) {
            url = URL_PRIVACY_VALUES;
        }
        // A null or empty url shows a toast instead of opening a page. Otherwise the tapped
        // entry's title becomes the page title.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(this, url, getString(resourceSpec.titleRes));
        } else {
            ToastUtil.show("");
        }
    }
}
