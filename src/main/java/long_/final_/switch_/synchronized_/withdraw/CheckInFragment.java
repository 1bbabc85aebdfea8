/*
 * Shows a seven-day check-in strip for a lottery activity and lets the user sign in for the next
 * open day. When its view is created it binds seven day images and labels, takes the activity
 * config from a hosting LotteryActivity, and loads the sign-in info. The parsed result drives both
 * the strip and the check-in button. A click signs the first unchecked day; on success it shows
 * that day's prize, reloads the strip and asks the host to refresh prize progress. The lifecycle
 * overrides forward visibility changes to the Sensors Data auto-track helper.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.to.base.network2.CheckInInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryCheckinDay;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.dialog.WithdrawPrizeDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckInFragment extends Fragment implements View.OnClickListener {

    /**
     * Latest parsed sign-in state. It is null until the first successful load, and while it is
     * null a click does not sign in.
     */
    private CheckInInfo lotteryInfo;
    /**
     * Taken from the host in onViewCreated. It stays null when the host is not a LotteryActivity,
     * and then no sign-in info is requested.
     */
    private LotteryActivityConfig activityConfig;
    /**
     * Seven day views in day order. Index i is paired with dayLabels[i] and with the i-th entry of
     * checkInConfigs.
     */
    private List<ImageView> dayImages = new ArrayList<>();
    private List<TextView> dayLabels = new ArrayList<>();
    private ImageView checkInButton;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 签到
        if (lotteryInfo != null) {
            List<LotteryCheckinDay> checkInConfigs = lotteryInfo.checkInConfigs;
            if (checkInConfigs != null) {
                LotteryCheckinDay day = null;
                // Picks the first unchecked day in list order. With days 1 to 3 checked, the click
                // signs day 4; if every day is checked, no sign-in is sent.
                for (LotteryCheckinDay checkDay : checkInConfigs) {
                    if (!checkDay.isChecked()) {
                        day = checkDay;
                        break;
                    }
                }
                if (day != null) {
                    // The prize is read before the request so the success callback shows the prize
                    // of the day that was signed, even after the reload replaces lotteryInfo.
                    final LotteryPrizeConfigBean prizeConfig = day.getDrawPrizeConfig();
                    SdkApi.doSysSelfSign(activityConfig.getId(), day.getId(), new Listener<String>() {
                        @Override
                        public void onSuccess(int code, String data) {
                            WithdrawPrizeDialog.show(getFragmentManager(), prizeConfig);
                            // Reloading repaints the signed day as done and updates the button for
                            // today; failures are ignored and leave the view unchanged.
                            loadCheckInState();
                            if (getContext() instanceof LotteryActivity) {
                                ((LotteryActivity) getContext()).loadPrizeProgress();
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorText) {

                        }
                    });
                }
                // This event is sent whenever the sign-in list is present, whether or not an
                // unchecked day was found.
                SdkApi.doDotAction("", new EventParams.Builder().setEventId("9000000069").build(), null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_layout_lottery_check_in, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs again each time the view is recreated, so the lists are cleared first.
        // Otherwise views from the previous hierarchy would stay ahead of the new ones.
        dayImages.clear();
        dayLabels.clear();
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_1));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_2));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_3));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_4));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_5));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_6));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_7));

        dayLabels.add((TextView) view.findViewById(R.id.tv_day_1));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_2));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_3));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_4));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_5));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_6));
        dayLabels.add((TextView) view.findViewById(R.id.tv_day_7));

        checkInButton = (ImageView) view.findViewById(R.id.btn_check_in);
        checkInButton.setOnClickListener(this);

        // The config must be set before loadCheckInState, which does nothing without it.
        if (getContext() instanceof LotteryActivity) {
            activityConfig = ((LotteryActivity) getContext()).getConfig();
        }
        loadCheckInState();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Fetches the sign-in info for the activity and repaints every day and the button from it. A
     * response that does not parse sets lotteryInfo to null and leaves the views as they were.
     */
    private void loadCheckInState() {
        if (activityConfig != null) {
            SdkApi.getSysUserSignInfo(activityConfig.getId(), new Listener<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    lotteryInfo = CheckInInfo.parse(data);
                    if (lotteryInfo == null) {
                        return;
                    }
                    boolean allChecked = true;
                    // Walks the seven views by index; any unchecked day clears allChecked.
                    for (int i = 0; i < dayImages.size(); i++) {
                        ImageView dayImage = dayImages.get(i);
                        TextView dayLabel = dayLabels.get(i);
                        LotteryCheckinDay checkInConfig = lotteryInfo.checkInConfigs.get(i);
                        boolean checked = checkInConfig.isChecked();
                        LotteryPrizeConfigBean bean = checkInConfig.getDrawPrizeConfig();
                        if (checked) {
                            dayImage.setImageResource(R.drawable.to_lt_img_checkin_done);
                        } else {
                            allChecked = false;
                            // An unchecked day shows its prize picture when a URL is given,
                            // otherwise the empty placeholder.
                            if (bean != null && !TextUtils.isEmpty(bean.getPicUrl())) {
                                new ImageLoader().displayImage(dayImage, bean.getPicUrl());
                            } else {
                                dayImage.setImageResource(R.drawable.to_lt_img_checkin_none);
                            }
                        }

                        // The label is a fixed prefix followed by the prize value, or empty when
                        // the day has no prize config.
                        dayLabel.setText(bean != null ? "\u788e\u7247*" + bean.getValue() : "");

                    }
                    // If every day is done, the button shows the finished image and is disabled.
                    // Otherwise, if today is already signed it shows the tomorrow image and is
                    // disabled; if not, it shows the check-in image and is enabled. For example,
                    // three days done with today signed gives the disabled tomorrow image.
                    if (allChecked) {
                        checkInButton.setImageResource(R.drawable.to_lt_btn_cheatin_all);
                        checkInButton.setEnabled(false);
                    } else {
                        checkInButton.setImageResource(lotteryInfo.todayCheckedIn ? R.drawable.to_lt_btn_check_in_tomorrow : R.drawable.to_lt_btn_cheatin);
                        checkInButton.setEnabled(!lotteryInfo.todayCheckedIn);
                    }
                }

                @Override
                public void onFailure(int code, String errorText) {

                }
            });
        }
    }

    /**
     * Same auto-track forwarding as AutoTrackFragment, run after the framework handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
