/*
 * Shows the withdraw card layout and, once the host activity's top banner has been laid out, moves
 * two sections of it down by one shared top margin so that both begin 12dp below the banner's
 * height, measured from the top of the screen. The other overrides call the framework first and
 * then forward lifecycle, visibility and view creation events to the Sensors Data auto-track
 * helper.
 */
package app.withdraw.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

public class WithdrawCardFragment extends Fragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflates without attaching, because the fragment manager adds the returned view to the
    // container itself.
    return inflater.inflate(R.layout.to_fragment_withdraw2_card, container, false);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The banner is looked up in the host activity, not in this fragment's view. The activity
    // layout must contain iv_top_bg, and the fragment must be attached when this runs.
    final View topBanner = getActivity().findViewById(R.id.iv_top_bg);
    // 等顶部背景图布局完成后，将内容区下移到其下方
    topBanner.post(new Runnable() {
      @Override
      public void run() {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // Subtracting the fragment's own screen y turns a target screen position into a margin
        // inside the fragment. For example, a 600px banner, 12dp as 36px and the fragment top at
        // screen y 200 give 600 + 36 - 200 = 436, which places the content top at screen y 636.
        int dy = topBanner.getHeight() + ScreenUtils.dp2px(12.0F) - loc[1];
        ViewGroup contentView = (ViewGroup) view.findViewById(R.id.fragment_content);
        // The cast needs the section's layout params to be RelativeLayout params, meaning its
        // parent is a RelativeLayout. Any other parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView
            .getLayoutParams();
        params.topMargin = dy;
        contentView.setLayoutParams(params);

        // 同样的处理一周后到账页面
        ViewGroup afterWeekView = (ViewGroup) view.findViewById(R.id.fragment_after_week);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) afterWeekView
            .getLayoutParams();
        // The same dy is reused, so both sections start at the same height.
        layoutParams.topMargin = dy;
        afterWeekView.setLayoutParams(layoutParams);

      }
    });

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
}
