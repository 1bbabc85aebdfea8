/*
 * Runs a camera scan screen in two phases inside one activity. When the extra allows it,
 * CctvDetectFragment fills the detect container first, and showResult later hides that container
 * and adds the result fragment. Otherwise the result shows at once. Every finish also launches
 * NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.entry.AdSlotConfig;
import com.lanlevio.cleaner.function.entry.AdTag;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.cctv.CctvDetectFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 攝像頭掃描
 */
public class CctvDetectActivity extends BaseBindingActivity {

    //为true时先显示扫描界面，否则直接显示结果
    private static final String KEY_NEED_DETECT = "intent_key_need_detect";
    /**
     * Set in getLayoutResId, so onCreateAfterBinding depends on that running first.
     */
    private boolean needDetect;

    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fragment_detect)
    FrameLayout mFlDetect;
    @BindView(R.id.fragment_result)
    FrameLayout mFlResult;

    public static void start(Activity activity, boolean needDetect) {
        Intent intent = new Intent(activity, CctvDetectActivity.class);
        intent.putExtra(KEY_NEED_DETECT, needDetect);
        activity.startActivity(intent);
        // Called after startActivity so that the fade applies to this transition.
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    /**
     * Also called from onCreateAfterBinding when no scan is needed. INVISIBLE keeps the detect
     * container's space in the layout while the result fragment is added over it.
     */
    public void showResult() {
        UmengEvent.of("show_camera_scan_result").send();
        mFlDetect.setVisibility(View.INVISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_result, CommonCleanResultFragment.newInstance(
                        Html.fromHtml(getString(R.string.cctv_result_title))
                        , getString(R.string.cctv_result_desc)
                        , AdScene.NATIVE_INTERNAL
                        , 2))
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .commitAllowingStateLoss();
        // Posts an AdTag for "key_entry_main_other" each time a result is shown.
        EventBus.getDefault().post(new AdTag("key_entry_main_other"));
        LogUtils.i("FuncGuideDialog", "", "key_entry_main_other");
    }

    @Override
    public void finish() {
        // NFActivity starts on every finish, including the header's back icon.
        NFActivity.start(CctvDetectActivity.this);
        super.finish();
    }

    @Override
    protected int getLayoutResId() {
        Intent intent = getIntent();
        // Defaults to true, so a start without the extra runs the scan first.
        needDetect = intent.getBooleanExtra(KEY_NEED_DETECT, true);
        return R.layout.activity_camera_detect;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        HeaderUtils.setupHeader(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View iconView) {
                finish();
            }
        });

        if (needDetect) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_detect, new CctvDetectFragment())
                    .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                    .commitAllowingStateLoss();
        } else {
            showResult();
        }

        // Posted on every create, whichever phase is shown.
        EventBus.getDefault().post(new AdSlotConfig(AdScene.NATIVE_RESULT_BACK));
        EventTracker.trackPageExposure(AppSaPage.CCTV_DETECT_DETAIL);
    }
}
