/*
 * Shows the sign-in progress page. It reads the signed-in day count from UserInfoManager, shows
 * that count in a text and sets a progress bar to the count out of 15 days. The check-in button is
 * wired to this fragment. Its click handler only records the click with the Sensors Data tracker,
 * as the other overrides do for lifecycle and visibility events.
 */
package app.withdraw.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import app.core.user.UserInfoManager;

public class WithdrawSignInFragment extends Fragment implements View.OnClickListener {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.to_fragment_withdraw2_content_after_week, container, false);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //已签到天数
    int status = UserInfoManager.getInstance().getStatus();
    TextView signInDayText = (TextView) view.findViewById(R.id.tv_sign_in_day);
    signInDayText.setText(getString(R.string.to_wd2_sign_in_15_days, status));

    //签到进度
    ProgressView progressView = (ProgressView) view.findViewById(R.id.progress_view);
    //总签到天数
    int totalSignInDay = 15;
    // Counts of 15 or more are clamped to a full bar, and lower counts use the ratio, so 6 days
    // gives 6 / 15 = 0.4. The float cast avoids integer division, which would give 0 for every
    // count under 15.
    if (status >= totalSignInDay) {
      progressView.setCurrentPercent(1.0f);
    } else {
      progressView.setCurrentPercent((float) status / totalSignInDay);
    }

    View signInButton = view.findViewById(R.id.btn_check_in);
    signInButton.setOnClickListener(this);

    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Only records the click. No check-in request is made here.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
