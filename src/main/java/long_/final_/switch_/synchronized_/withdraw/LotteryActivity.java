/*
 * Shows a prize wheel for one lottery configuration passed in through the launching Intent.
 * onCreate binds the views and fires four independent server requests: carousel messages, wheel
 * prizes, remaining-draw quota and prize progress. Each callback touches views only while the
 * activity is not finishing. The quota response decides whether the next tap draws at once or
 * first shows a rewarded video, and what that video earns. A finished draw turns the wheel; when
 * it stops, the quota and progress are reloaded and the won prize is shown in a dialog. drawReady,
 * normalDraw and prizeCode are shared by the quota callback, the ad callbacks and the click
 * handler.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.MachineUtils;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.LotteryPrizeConfigList;
import com.to.base.network2.ProgressInfo;
import com.to.base.network2.RedemptionQuota;
import com.to.base.network2.SdkApi;
import com.to.base.network2.StringListBean;
import com.to.tosdk.R;
import com.to.withdraw.dialog.WithdrawPrizeDialog;
import com.to.withdraw.widget.CarouselView;
import com.to.withdraw.widget.TurnTableRotateListener;
import com.to.withdraw.widget.TurnTableView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import sdk.core.ad.AdManager;
import app.tosdk.ad.AdRequest;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;
import app.nodes.web.WebViewActivity;
import long_.final_.withdraw.view.CarouselAdapter;

public class LotteryActivity extends AppCompatActivity implements View.OnClickListener, TurnTableRotateListener {

    TextView startText;
    TextView leftTimesText;
    ImageView headPic;
    View startButton;
    ImageView prizePic;
    TextView prizeProgressText;
    TurnTableView turnTable;

    /**
     * start writes the config under this key and onCreate reads it back, so both must use this
     * same key.
     */
    private static final String extraActivityConfigKey = "extra_activity_config";

    /**
     * Set once in onCreate, and every server request passes its id, so all loaders run only after
     * it is known to be non-null.
     */
    private LotteryActivityConfig config;
    /**
     * Wheel prizes in server order. A position in this list is both the index the wheel rotates to
     * and the index read back in onRotateFinished. It stays null until loadPrizeConfigs succeeds,
     * and until then a draw result finds no match and the wheel does not turn.
     */
    private List<LotteryPrizeConfigBean> prizeConfigs;
    /**
     * Event id sent with each start-button tap. loadLotteryStatus sets it from the quota case that
     * applies.
     */
    private String prizeCode;
    /**
     * Rewarded video handed over by the ad manager. It stays null until onAdResult runs, so a tap
     * while drawReady is true but this is null only shows a toast.
     */
    private RewardVideoAd lotteryDraw;
    /**
     * Latest parsed quota. Taps on the start button are ignored until the first quota response has
     * been stored here.
     */
    private RedemptionQuota lotteryStatus;
    /**
     * True means a tap shows the rewarded video. False means a tap calls loadDrawResult(false) at
     * once, without an ad.
     */
    private boolean drawReady = false;
    /**
     * Decides what a shown video does: true sends a draw flagged as ad-backed, false asks for an
     * extra chance and reloads the quota. It also picks the ad position and title in
     * initLotteryController.
     */
    private boolean normalDraw = true;

    // 加载抽奖奖品配置
    private void loadPrizeConfigs() {
        // If this request fails, prizeConfigs stays null and later draw results cannot be mapped
        // to a wheel position.
        SdkApi.getSysPrizeList(config.getId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (isFinishing()) {
                    return;
                }
                LotteryPrizeConfigList prizeConfigList = LotteryPrizeConfigList.fromJson(response);
                if (prizeConfigList != null) {
                    prizeConfigs = prizeConfigList.prizes;
                    // The wheel gets the same list instance, so its slot order matches the indexes
                    // used in loadDrawResult and onRotateFinished.
                    turnTable.setPrizeConfig(prizeConfigs);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                // ignore
            }
        });
    }

    private void initLotteryController() {
        // The position id and title follow normalDraw at the moment of this call, which is why
        // loadLotteryStatus sets normalDraw before calling here.
        AdRequest lotteryRequest = new AdRequest
                .LotteryDialogConfigBuilder()
                .setPosId(normalDraw ? "318f600c142d" : "8051e5598a43")
                .setTitle(normalDraw ? "普通抽奖" : "额外抽奖").build();
        AdManager.getInstance().loadRewardVideo(this, lotteryRequest, new RewardAdAdapter() {
            @Override
            public void onAdResult(RewardVideoAd rewardVideoAd, AdInfo adInfo, boolean isSuccess) {
                // Stored whatever isSuccess says, so this may hold null after a failed load.
                lotteryDraw = rewardVideoAd;
            }

            @Override
            public void onAdShownEvent(AdInfo adInfo) {
                // The draw or chance request goes out as soon as the video is shown, not when it
                // completes or closes.
                if (normalDraw) {
                    loadDrawResult(true);
                } else {
                    requestDrawChange();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            public void onAdClosed(AdInfo adInfo) {
            }

            public void onAdExposed(AdInfo adInfo) {
            }

            public void onAdLoadFailed(AdError2 adError, AdInfo adInfo) {
            }

            public void onAdSkipped(AdInfo adInfo) {
            }

            public void onAdShowFailed(AdInfo adInfo, AdError2 adError) {
            }

            public void onVideoCompleted(AdInfo adInfo) {
            }
        });
    }

    private void onDrawClicked() {
        if (!MachineUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }
        // Ignoring taps while the wheel spins keeps draws from overlapping; a null quota means the
        // mode flags have not been set yet.
        if (turnTable.isRotating() || lotteryStatus == null) {
            return;
        }
        if (drawReady) {
            if (lotteryDraw != null) {
                startDraw();
            } else {
                ToastUtil.showToast("奖励未准备好，请稍后重试！");
            }
        } else {
            // Direct draw path: the server is told that no ad was watched.
            loadDrawResult(false);
        }
        // The event is sent after either path runs, even if only the "not ready" toast appeared.
        if (!TextUtils.isEmpty(prizeCode)) {
            SdkApi.doDotAction("",
                    new EventParams.Builder().setEventId(prizeCode).build(), null);
        }
    }

    private void loadCarouselPrizes() {
        SdkApi.getSysPrizeMsgList(config.getId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (isFinishing()) {
                    return;
                }
                StringListBean prizeList = StringListBean.fromJson(response);
                // An empty or unparsable list leaves the carousel untouched.
                if (prizeList != null && !prizeList.list.isEmpty()) {
                    CarouselView vf = findViewById(R.id.carousel_view);
                    vf.setAdapter(new CarouselAdapter(prizeList.list, R.layout.to_item_carousel_view2));
                    vf.startFlipping();
                }
            }

            @Override
            public void onFailure(int code, String response) {
                // ignore
            }
        });
    }

    private void showRules() {
        // With no rule URL, the rule button does nothing.
        if (!TextUtils.isEmpty(config.getRuleUrl())) {
            WebViewActivity.start(this, config.getRuleUrl(), null);
        }
    }

    private void loadLotteryStatus() {
        SdkApi.getSysSelfChangeCount(config.getId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (isFinishing()) {
                    return;
                }

                RedemptionQuota quota = RedemptionQuota.parse(response);
                if (quota == null) {
                    return;
                }
                lotteryStatus = quota;
                leftTimesText.setText(Html.fromHtml(getString(R.string.to_wd_lottery_left_times, quota.getCurTotalCount())));
                // Both counts at zero means nothing is left: the button gets the used-up
                // background and the text is hidden.
                if (quota.getCurTotalCount() <= 0 && quota.getLimitCount() <= 0) {
                    // 抽奖次数以用完
                    startButton.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
                    startText.setVisibility(View.INVISIBLE);
                    leftTimesText.setVisibility(View.INVISIBLE);
                    return;
                }

                // A rest limit equal to the full limit picks the mode from the remaining count.
                // With limit 5 and rest 5: a count of 2 (even) makes the next tap a direct draw, a
                // count of 3 (odd) makes it a video-backed draw, and a count of 0 makes the tap
                // show a video that earns an extra chance.
                if (quota.getRestLimitCount() == quota.getLimitCount()) {
                    if (quota.getCurTotalCount() > 0) {
                        if (quota.getCurTotalCount() % 2 == 0) {
                            startText.setText(R.string.to_wd_lottery_start_1);
                            drawReady = false;
                            normalDraw = false;
                            prizeCode = "9000000070";
                        } else {
                            startText.setText(R.string.to_wd_lottery_start_2);
                            drawReady = true;
                            normalDraw = true;
                            prizeCode = "9000000071";
                        }
                    } else {
                        startText.setText(R.string.to_wd_lottery_start_3);
                        drawReady = true;
                        normalDraw = false;
                        prizeCode = "9000000072";
                    }
                } else if (quota.getRestLimitCount() == 0) {
                    if (quota.getCurTotalCount() > 0) {
                        startText.setText(R.string.to_wd_lottery_start_1);
                        drawReady = false;
                        normalDraw = false;
                    } else {
                        // 不能再继续抽奖
                        startButton.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
                        startText.setVisibility(View.INVISIBLE);
                        leftTimesText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A partly used limit never uses the video-backed draw. A positive count draws
                    // directly, and zero shows a video for an extra chance.
                    if (quota.getCurTotalCount() > 0) {
                        startText.setText(R.string.to_wd_lottery_start_1);
                        drawReady = false;
                    } else {
                        startText.setText(R.string.to_wd_lottery_start_3);
                        drawReady = true;
                        prizeCode = "9000000072";
                    }
                    normalDraw = false;
                }

                // The video is preloaded only when the next tap will show it.
                if (drawReady) {
                    // 初始化抽奖广告
                    initLotteryController();
                }
            }

            @Override
            public void onFailure(int code, String response) {
                // ignore
            }
        });
    }

    /**
     * useAd tells the server whether the draw follows a watched video. The response's
     * prizeConfigId is matched against prizeConfigs ids, with optInt giving 0 when the field is
     * missing. The first matching position drives the rotation; if nothing matches, nothing turns
     * and no dialog appears.
     */
    private void loadDrawResult(boolean useAd) {
        SdkApi.doSysSelfDraw(
                config.getId(),
                useAd,
                new Listener<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            int prizeId = json.optInt("prizeConfigId");
                            for (int i = 0; prizeConfigs != null && i < prizeConfigs.size(); i++) {
                                LotteryPrizeConfigBean bean = prizeConfigs.get(i);
                                if (bean.getId() == prizeId) {
                                    turnTable.rotateToPrize(i);
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        // The raw failure response is used as the toast text.
                        ToastUtil.showToast(response);
                    }
                });
    }

    private void startDraw() {
        if (lotteryDraw != null) {
            lotteryDraw.showWhenReady(this);
        }
    }

    /**
     * A null activity or config makes this a no-op. The config travels as a Parcelable extra.
     */
    public static void start(Activity activity, LotteryActivityConfig config) {
        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent(activity, LotteryActivity.class);
        intent.putExtra(extraActivityConfigKey, config);
        activity.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid repeat tap is still reported to analytics, but its action is skipped.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_rule) {
            showRules();
        } else if (i == R.id.btn_start) {
            onDrawClicked();
        } else if (i == R.id.tv_fill_in_address) {
            ToastUtil.showToast("碎片未集齐!");
        } else if (i == R.id.iv_back || i == R.id.iv_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        config = intent.getParcelableExtra(extraActivityConfigKey);
        // Finishing before setContentView means none of the view setup or server requests below
        // ever runs with a null config.
        if (config == null) {
            finish();
            return;
        }

        setContentView(R.layout.to_activity_lottery);

        StatusBarUtils.setupTitleBar(this, Color.TRANSPARENT, findViewById(R.id.iv_back));
        headPic = findViewById(R.id.iv_head_pic);
        StatusBarUtils.setupStatusBarImage(this, headPic);

        ImageLoader imageLoader = new ImageLoader();
        // A cached header bitmap is shown at once; otherwise the loader fills the view later.
        Bitmap bitmap = ImageLoader.getBitmapFromCache(config.getHeaderPicUrl());
        if (bitmap != null) {
            headPic.setImageBitmap(bitmap);
        } else {
            imageLoader.displayImage(headPic, config.getHeaderPicUrl());
        }
        turnTable = findViewById(R.id.turntable_view);
        turnTable.setRotateListener(this);
        startText = findViewById(R.id.tv_start);
        startButton = findViewById(R.id.btn_start);
        leftTimesText = findViewById(R.id.tv_left_times);
        prizePic = findViewById(R.id.iv_prize_pic);

        new ImageLoader().displayImage(prizePic, config.getPrizePicUrl());

        prizeProgressText = findViewById(R.id.tv_prize_progress);
        TextView bottomExplainDescText = findViewById(R.id.tv_rights_reserved);
        // With no footer text in the config, the built-in rights-reserved string is shown.
        if (TextUtils.isEmpty(config.getFooterExplainDesc())) {
            bottomExplainDescText.setText(R.string.to_wd_lottery_all_rights_reserved);
        } else {
            bottomExplainDescText.setText(config.getFooterExplainDesc());
        }

        findViewById(R.id.iv_rule).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.tv_fill_in_address).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // These calls come after every view is bound, because their callbacks write to those
        // views. The four requests are independent, so their responses can arrive in any order.
        loadCarouselPrizes();
        loadPrizeConfigs();
        loadLotteryStatus();
        loadPrizeProgress();

        // 打开抽奖界面
        SdkApi.doDotAction("",
                new EventParams.Builder().setEventId("9000000068").build(), null);
    }

    private void requestDrawChange() {
        SdkApi.doSysSelfAddChange(config.getId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (isFinishing()) {
                    return;
                }
                // Reloading the quota recomputes the mode flags. It may preload the next video for
                // the chance just granted.
                loadLotteryStatus();
            }

            @Override
            public void onFailure(int code, String response) {
                // ignore
            }
        });
    }

    public LotteryActivityConfig getConfig() {
        return config;
    }

    public void loadPrizeProgress() {
        SdkApi.getSysSignProgressInfo(config.getId(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (isFinishing()) {
                    return;
                }
                ProgressInfo info = ProgressInfo.parse(response);
                if (info == null) {
                    return;
                }
                // The target is cast to int before being turned into text; the current progress is
                // formatted as returned.
                int totalAmount = (int) info.getTargetProgress();
                Spanned text = Html.fromHtml(getString(R.string.to_wd_lottery_reward_progress,
                        config.getPrizeName(), String.valueOf(info.getCurProgress()), String.valueOf(totalAmount)));
                prizeProgressText.setText(text);
            }

            @Override
            public void onFailure(int code, String response) {
                // ignore
            }
        });
    }

    @Override
    public void onRotateUpdate(ValueAnimator animation) {
    }

    @Override
    public void onRotateFinished(int prizeId, String reward) {
        // Quota and progress are refreshed after each spin, since the draw changed them. prizeId
        // is used as a position in prizeConfigs, the same positions loadDrawResult passes to
        // rotateToPrize.
        loadLotteryStatus();
        loadPrizeProgress();
        LotteryPrizeConfigBean bean = prizeConfigs.get(prizeId);
        WithdrawPrizeDialog.show(getSupportFragmentManager(), bean);
    }

    @Override
    public void onRotateStart() {
    }
}
