/*
 * Shows the red packet card layout. After the host activity's top banner is laid out, it sets the
 * top margin of the content section so that it begins 12dp below the banner's height, measured
 * from the top of the screen. Unlike the plain card fragment, it adjusts only fragment_content.
 * The remaining overrides forward lifecycle and visibility events to the Sensors Data tracker.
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

public class WithdrawRedPacketCardFragment extends Fragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.to_fragment_withdraw2_red_packet, container, false);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The host activity layout must contain iv_top_bg, and the fragment must be attached when this
    // runs.
    final View topBanner = getActivity().findViewById(R.id.iv_top_bg);
    // 等顶部背景图布局完成后，将内容区下移到其下方
    topBanner.post(new Runnable() {
      @Override
      public void run() {
        ViewGroup contentView = (ViewGroup) view.findViewById(R.id.fragment_content);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The cast needs the content's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // For example, a 500px banner, 12dp as 24px and the fragment at screen y 100 give a margin
        // of 500 + 24 - 100 = 424.
        int dy = topBanner.getHeight() + ScreenUtils.dp2px(12.0F) - loc[1];
        params.topMargin = dy;
        contentView.setLayoutParams(params);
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
