/*
 * Base header fragment for the withdraw screens. It binds the shared header views and then calls
 * two hooks, updateBalanceViews and loadWithdrawConfig, which are empty here and filled in by
 * subclasses. It also listens on the app-wide LocalBroadcastManager for two actions. Each
 * broadcast fetches the user info from the server again, stores it in UserInfoManager and calls
 * updateBalanceViews. Subclasses write to the protected view fields and to withdrawConfig, so the
 * hooks must only run after onViewCreated has bound the views.
 */
package app.withdraw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import app.core.ActivityStack;
import app.core.user.UserInfoManager;

public class WithdrawHeadFragment extends Fragment implements View.OnClickListener {

  protected ImageView bannerImage;
  protected TextView fakeSuccessText;
  protected TextView titleText;
  protected TextView balanceText;
  protected TextView typeText;
  protected ProgressView progressView;
  protected TextView withdrawButton;
  protected TextView amountText;
  protected TextView secondAmountText;
  /**
   * Null until a subclass loads a config. It stays null if loading fails or returns nothing.
   */
  protected WithdrawConfigBean withdrawConfig;
  /**
   * Kept so that the same instance can be unregistered later. It is registered in onViewCreated
   * and removed in onDestroy.
   */
  private BroadcastReceiver refreshReceiver;

  /**
   * Any earlier receiver is unregistered first. Without that, a second onViewCreated, such as
   * after the view is recreated, would leave two receivers, and each broadcast would trigger two
   * requests.
   */
  private void registerRefreshReceiver() {
    if (refreshReceiver != null) {
      LocalBroadcastManager.getInstance(ActivityStack.getApplication())
          .unregisterReceiver(refreshReceiver);
    }
    refreshReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        requestUserInfo();
      }
    };

    IntentFilter filter = new IntentFilter();
    filter.addAction("action_refresh_user_ino");
    filter.addAction("action_wd_apply_success");
    // The registration uses the application context. The receiver still refers to this fragment
    // until onDestroy removes it.
    LocalBroadcastManager.getInstance(ActivityStack.getApplication())
        .registerReceiver(refreshReceiver, filter);
  }

  /**
   * Runs asynchronously. If the success payload does not parse, the stored user stays unchanged,
   * but the balance views are still refreshed from whatever UserInfoManager holds. Failures are
   * ignored and the current display is kept.
   */
  private void requestUserInfo() {
    SdkApi.getSysUserInfo(new Listener<String>() {
      @Override
      public void onSuccess(int code, String data) {
        WechatUserInfo info = WechatUserInfo.fromJson(data);
        if (info != null) {
          UserInfoManager.getInstance().setUserInfo(info);
        }
        updateBalanceViews();
      }

      @Override
      public void onFailure(int code, String data) {
      }
    });
  }

  /**
   * Hook called after the views are bound and again after each successful user info refresh. It
   * does nothing here.
   */
  protected void updateBalanceViews() {

  }

  /**
   * Hook called once per onViewCreated. It does nothing here.
   */
  protected void loadWithdrawConfig() {

  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Only records the click. The withdraw button is the only view wired to this listener, and
    // subclasses override this to act on it.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
    fakeSuccessText = (TextView) view.findViewById(R.id.tv_fake_success);
    titleText = (TextView) view.findViewById(R.id.tv_title);
    balanceText = (TextView) view.findViewById(R.id.tv_balance);
    typeText = (TextView) view.findViewById(R.id.tv_type);
    progressView = (ProgressView) view.findViewById(R.id.progress_view);
    withdrawButton = (TextView) view.findViewById(R.id.btn_wd_now);
    withdrawButton.setOnClickListener(this);
    amountText = (TextView) view.findViewById(R.id.tv_amount);
    secondAmountText = (TextView) view.findViewById(R.id.tv_amount2);

    // The hooks run only after every view field above has been assigned, because subclass
    // overrides write to those fields.
    updateBalanceViews();
    loadWithdrawConfig();
    registerRefreshReceiver();

    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The receiver stays registered until the fragment itself is destroyed, across any recreation
    // of its view.
    if (refreshReceiver != null) {
      LocalBroadcastManager.getInstance(ActivityStack.getApplication())
          .unregisterReceiver(refreshReceiver);
    }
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
