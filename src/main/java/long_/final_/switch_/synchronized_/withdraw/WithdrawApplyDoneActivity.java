/*
 * Shows the progress of a withdrawal request passed in through the launch intent, animates its
 * steps, and, when the result asks for polling, queries the order's payment details until the
 * server reports success. onCreate fills the views and calls animateSteps. The end of the last
 * line animation calls scheduleNextPoll, which posts this activity as a delayed Runnable. run
 * makes one query and then either plays the done animation or schedules another poll. pollCount is
 * the shared counter that limits how many polls are posted, and every finish sends a local exit
 * broadcast.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.StringUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawRecord;
import com.to.tosdk.R;
import com.to.withdraw.widget.AnimLineView;
import app.remote.config.AdConfigManager;
import app.core.user.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements Runnable so the activity itself can be posted as the delayed poll task.
 */
public class WithdrawApplyDoneActivity extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * Key that start uses to store the result parcel and that onCreate uses to read it back.
     */
    private static final String EXTRA_WD_APPLY_RESULT = "extra_wd_apply_result";

    private ViewGroup progressLayout;
    private TextView applyStatusView;
    private TextView applyTimeView;
    private TextView dealingStatusView;
    private TextView dealingTimeView;
    private TextView successStatusView;
    private TextView successTimeView;
    private ViewGroup doneLayout;
    private AnimLineView line1View;
    private AnimLineView line2View;
    private WithdrawApplyResult result;
    private ImageView stepIcon;
    private ImageView dealingIcon;
    /**
     * Number of polls posted so far; it is compared with the result's poll limit and is never
     * reset.
     */
    private int pollCount;
    /**
     * Shows month, day and time without a year; Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);

    @Override
    public void finish() {
        super.finish();
        // Sent after every finish, including the early exit in onCreate when no result was passed,
        // so any local receiver of this action is told each time the screen closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_wd_exit"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_continue_earn) {
            finish();
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000015")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
        }
        // Tracking runs for every click, including ids matched by neither branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_apply_done);
        StatusBarUtils.setTitleBar(this, 0, findViewById(R.id.fl_title));
        WithdrawApplyResult result = getIntent().getParcelableExtra(EXTRA_WD_APPLY_RESULT);
        this.result = result;
        // Without a result the screen closes before any view is looked up, so no animation or
        // polling ever starts.
        if (result == null) {
            finish();
            return;
        }
        String amount = result.getIncome();
        progressLayout = findViewById(R.id.rl_progress);
        line1View = findViewById(R.id.v_line_1);
        line2View = findViewById(R.id.v_line_2);

        applyStatusView = findViewById(R.id.tv_apply_status);
        applyStatusView.setText(getString(R.string.to_wd_x_rmb_already_apply, amount));
        applyTimeView = findViewById(R.id.tv_apply_time);
        applyTimeView.setText(dateFormat.format(new Date(this.result.getApplyTime())));
        dealingIcon = findViewById(R.id.iv_wx_dealing_status);
        dealingStatusView = findViewById(R.id.tv_wx_dealing_status);
        dealingTimeView = findViewById(R.id.tv_wx_dealing_time);
        // The dealing step also shows the apply time, because the result carries no separate
        // dealing time.
        dealingTimeView.setText(dateFormat.format(new Date(this.result.getApplyTime())));
        stepIcon = findViewById(R.id.iv_wx_success_status);
        successStatusView = findViewById(R.id.tv_wx_success_status);
        String tipsStr;
        // The configured tip is used only when the config exists and its tip is non-empty;
        // otherwise the bundled string is used.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().withdrawTransferTips)) {
            tipsStr = AdConfigManager.getWithdrawConfig().withdrawTransferTips;
        } else {
            tipsStr = getString(R.string.to_wd_transfer_tips);
        }
        // Polling results show the success wording from the start, and showDoneAnimation later
        // darkens it; other results show the transfer tip.
        successStatusView.setText(this.result.isPoll() ? getString(R.string.to_wd_wx_deal_success) : tipsStr);
        successTimeView = findViewById(R.id.tv_wx_success_time);
        doneLayout = findViewById(R.id.ll_done);
        TextView amountView = findViewById(R.id.tv_cash_amount);
        amountView.setText(StringUtils.fromHtml(getString(R.string.to_wd_congratulation_done, amount)));
        TextView mTransferTipsView = findViewById(R.id.tv_transfer_tips);
        // The tips view keeps its layout text unless the config supplies a non-empty tip.
        if (AdConfigManager.getWithdrawConfig() != null &&
                !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().withdrawTransferTips)) {
            mTransferTipsView.setText(AdConfigManager.getWithdrawConfig().withdrawTransferTips);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_continue_earn).setOnClickListener(this);
        // Starts the step animation chain; polling only begins when that chain ends.
        animateSteps();
        EventParams eventParams = new EventParams.Builder()
                .setEventId("1000000009")
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), eventParams, null);
    }

    @Override
    public void run() {
        // One poll: fetches the details for this order id and parses the returned JSON.
        SdkApi.getPayWithdrawDetails(result.getOrderId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                WithdrawRecord withdrawRecord = WithdrawRecord.parseJson(data);
                // A null or not-yet-successful record schedules another poll, which does nothing
                // once pollCount reaches the limit.
                if (null != withdrawRecord && withdrawRecord.isSuccess()) {
                    WithdrawApplyDoneActivity.this.successTimeView.setText(dateFormat.format(new Date(withdrawRecord.getFinishedTime())));
                    showDoneAnimation();
                } else {
                    scheduleNextPoll();
                }
            }

            // Nothing is scheduled here, so polling ends at the first failed request.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Wraps the result in a Bundle under the extra key so onCreate can read it as a Parcelable.
     */
    public static void start(Activity activity, WithdrawApplyResult data) {
        Intent intent = new Intent(activity, WithdrawApplyDoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_WD_APPLY_RESULT, data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void animateSteps() {
        AnimatorListenerAdapter l3 = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleNextPoll();
                if (result.isPoll()) {
                    startLoadingAnimation();
                }
            }
        };
        AnimatorListenerAdapter l2 = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dealingIcon.setImageResource(R.drawable.to_ic_wd_step_2_done);
                dealingStatusView.setTextColor(0xFF333333);
                line2View.animateTo(result.isPoll() ? 1f : 0.5f, l3);
            }
        };
        line1View.animateTo(1f, l2);
    }

    private void startLoadingAnimation() {
        stepIcon.setImageResource(R.drawable.to_ic_wd_step_loading);
        // Spins about the icon's centre (0.5, 0.5), one full turn every 1000 ms at constant speed,
        // until showDoneAnimation clears it.
        RotateAnimation loadingAnimationDrawable = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        loadingAnimationDrawable.setDuration(1000);
        loadingAnimationDrawable.setInterpolator(new LinearInterpolator());
        loadingAnimationDrawable.setRepeatCount(Animation.INFINITE);
        stepIcon.startAnimation(loadingAnimationDrawable);
    }

    // First poll after 1s, later ones after 3s, up to the result's poll count.
    private void scheduleNextPoll() {
        if (result != null && this.result.isPoll()) {
            if (pollCount < this.result.getPollNum()) {
                pollCount++;
                // Example with getPollNum 3: polls are posted after 1000, 3000 and 3000 ms. After
                // the third, pollCount 3 is not below 3, so nothing more is posted.
                long delay = pollCount == 1 ? 1000 : 3000;
                // progressLayout only serves as the handler; run executes on the main thread after
                // the delay.
                progressLayout.postDelayed(this, delay);
            }
        }
    }

    private void showDoneAnimation() {
        // Stops the endless rotation before the done icon replaces the spinner.
        stepIcon.clearAnimation();
        stepIcon.setImageResource(R.drawable.to_ic_wd_step_3_done);
        successStatusView.setTextColor(0xFF333333);
        successTimeView.setTextColor(0xFF333333);
        ObjectAnimator hideLoading = ObjectAnimator.ofFloat(progressLayout, View.ALPHA, 1, 0).setDuration(250);
        ObjectAnimator showResult = ObjectAnimator.ofFloat(doneLayout, View.ALPHA, 0, 1).setDuration(450);
        AnimatorSet animatorSet = new AnimatorSet();
        // After a 500 ms delay the progress block fades out over 250 ms, then the done block fades
        // in over 450 ms, about 1.2 s in all.
        animatorSet.playSequentially(hideLoading, showResult);
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }
}
