/*
 * Shows a one-time promotional guide for a cleaning feature, picking which feature from a key that
 * FuncGuideHelper chooses. show asks the helper whether a guide may appear and which key comes
 * next, then passes that key in the arguments. When the view is created, the key selects the texts
 * and banner. The first onResume records the display. The action button and a tap on the root both
 * report a click to the helper and post an event carrying the key, while the close view only
 * reports a close.
 */
package com.lanlevio.cleaner.v.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lib.common.base.BaseDialogFragment;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.LogUtils;

public class FuncGuideDialog extends BaseDialogFragment {
    /**
     * Holds the guide key returned by nextGuideKey, not the entryType the caller passed in.
     */
    private static final String ENTRY_TYPE_KEY = "args_entry_type";

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    /**
     * Read back from the arguments in onDialogViewCreated; the click handlers report this same
     * value.
     */
    private String entryType;

    /**
     * onResume can run many times for one instance, so this flag limits the shown-recording to the
     * first resume.
     */
    boolean hasLogged = false;

    /**
     * 显示功能引导弹窗
     */
    public static void show(AppCompatActivity activity, String entryType) {
        // Returns without any trace when the helper forbids a guide, so a call to show is no
        // guarantee that anything appears.
        if (!FuncGuideHelper.canShowGuide()) {
            return;
        }

        // A null key means no guide fits this entry, and again nothing is shown.
        String guideKey = FuncGuideHelper.nextGuideKey(entryType);
        if (guideKey == null) {
            return;
        }

        LogUtils.i(FuncGuideDialog.class.getSimpleName(), "展示功能引导弹窗：" + guideKey);

        final Bundle rootArg = new Bundle();
        rootArg.putString(ENTRY_TYPE_KEY, guideKey);

        final FuncGuideDialog fragment = new FuncGuideDialog();
        fragment.setArguments(rootArg);

        // Added through a plain transaction under a fixed tag; commitAllowingStateLoss keeps this
        // from throwing when the activity has already saved its state.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "functions_dialog")
                .commitAllowingStateLoss();
    }

    @Override
    protected boolean shouldInterceptBackKey() {
        // Together with the outside-touch setting below, this leaves the action, root and close
        // views as the ways out of the dialog.
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_functions_guide;
    }

    @Override
    protected void onDialogViewCreated(View view) {
        super.onDialogViewCreated(view);
        entryType = getArguments().getString(ENTRY_TYPE_KEY);
        applyGuideContent();
    }

    private void applyGuideContent() {
        // A switch on a String throws NullPointerException on null, so the arguments must carry a
        // key; a key not listed here leaves the layout's default texts and image.
        switch (entryType) {
            case "key_entry_main_clean":
                mTvTitle.setText("垃圾清理");
                mTvDesc.setText("大量垃圾文件会造成手机卡顿，请立即清理！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_clean);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_speedup":
                mTvTitle.setText("手机加速");
                mTvDesc.setText("大量应用同时运行会造成手机卡顿，请立即优化");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedup);
                mTvAction.setText("立即加速");
                break;
            case "key_main_entry_we_chat":
                mTvTitle.setText("微信专清");
                mTvDesc.setText("微信垃圾文件定时清理，聊天更顺畅！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wechat);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_short_video":
                mTvTitle.setText("短视屏专清");
                mTvDesc.setText("视频垃圾文件定时清理，刷视频更轻松！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_videos);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_cooling":
                mTvTitle.setText("手机降温");
                mTvDesc.setText("手机温度过高会导致耗电变快，请立即优化！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_cooldown);
                mTvAction.setText("立即优化");
                break;
        }
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        // The second argument separates a deliberate tap on the action button (false) from a tap
        // on the surrounding root (true).
        FuncGuideHelper.clickGuide(entryType, false);

        // Both click paths post the same tagged event with the key, so listeners cannot tell which
        // view was tapped.
        EventBusHelper.post(new TaggedValue<>(269, entryType));
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.root)
    public void onMisClick() {
        FuncGuideHelper.clickGuide(entryType, true);

        EventBusHelper.post(new TaggedValue<>(269, entryType));
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.v_close)
    public void onClose() {
        // A close is reported to the helper but posts no event.
        FuncGuideHelper.closeGuide(entryType);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording happens on resume rather than on creation, so a dialog that is added but never
        // resumed is not counted.
        if (!hasLogged) {
            hasLogged = true;
            FuncGuideHelper.recordGuideShown(entryType);
            FuncGuideHelper.showGuide(entryType);
        }
    }
}
