/*
 * Result screen shown after a clean. It headlines the freed size when it is positive and otherwise
 * shows a plain completed title. It then adds CommonCleanResultFragment, built with an ad scene
 * derived from the passed description and the caller's origin code. Every finish, including the
 * header back icon, first starts NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.FileUtils;

//结果页面
public class CommonCleanResultActivity extends BaseBindingActivity {

    /**
     * Key for the freed byte count. An absent value reads as 0 and selects the plain completed
     * title.
     */
    private static final String EXTRA_CLEAN_SIZE = "intent_key_clean_size";
    private static final String EXTRA_NATIVE_AD_DESC = "intent_key_native_ad_desc";

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;

    /**
     * from is stored under a literal key and passed to the fragment as read, defaulting to 0.
     */
    public static void start(Activity activity, long cleanSize, String adDesc, final int from) {
        Intent intent = new Intent(activity, CommonCleanResultActivity.class);
        intent.putExtra(EXTRA_CLEAN_SIZE, cleanSize);
        intent.putExtra("args_result_from", from);
        intent.putExtra(EXTRA_NATIVE_AD_DESC, adDesc);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        // Runs on every close path, so NFActivity starts after this screen however it is
        // dismissed.
        NFActivity.start(this);
        super.finish();
    }

    @Override
    protected View getOffsetView() {
        // Hands the header to the base class as the view to offset.
        return mCommonHeaderView;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        long cleanSize = getIntent().getLongExtra(EXTRA_CLEAN_SIZE, 0);
        String adDesc = getIntent().getStringExtra(EXTRA_NATIVE_AD_DESC);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // finish is the overridden one above, so the back icon also launches NFActivity.
                super.onLeftIconClick(view);
                finish();
            }
        });
        CharSequence title;
        String subtitle;
        // A positive size goes through formatFileSize into an HTML title string. Zero or a
        // negative size gets the fixed completed title instead, and the subtitle is the same in
        // both branches.
        if (cleanSize > 0) {
            title =
                    Html.fromHtml(
                            getString(
                                    R.string.main_clean_result_title, FileUtils.formatFileSize(cleanSize)));
            subtitle = getString(R.string.clean_result_completed_subtitle);
        } else {
            title = getString(R.string.clean_result_completed_title);
            subtitle = getString(R.string.clean_result_completed_subtitle);
        }
        // AdScene.createAdScene receives the description from the intent, which may be null when
        // the extra is absent.
        CommonCleanResultFragment fragment =
                CommonCleanResultFragment.newInstance(title, subtitle, AdScene.createAdScene(adDesc), getIntent().getIntExtra("args_result_from", 0));
        // Uses add rather than replace, with the result enter and exit animations.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_clean_result;
    }

}
