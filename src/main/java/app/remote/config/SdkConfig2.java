/*
 * Holds the parsed remote SDK configuration as public fields, one per feature area, for other code
 * to read; it has no logic of its own. Nested types such as WithdrawConfig, HookConfig and
 * SwitchConfig have parse methods that return null on empty input, so any object field here may be
 * null. Unassigned fields keep Java defaults.
 */
package app.remote.config;

import com.to.base.network2.UserStatus;

public class SdkConfig2 {

	static final String CONFIG_ENCRYPT_TAG = "SdkConfigEncrypt";

	public UnlockNewsConfig adStyleConfig;

	public boolean sdkKey;

	public WithdrawConfig withdrawConfig;

	public InterstitialAdConfig rewardConfig;

	public boolean signInSubEnabled;

	public boolean balanceBtnEnabled;

	public boolean balanceEnabled;
	public boolean balanceTextEnabled;
	public FilterConfig balanceConfig;
	public ToggleState widgetConfig;

	public boolean levelEnabled;
	public boolean levelBtnEnabled;

	public boolean levelSubEnabled;

	public boolean activeTextEnabled;

	public boolean activeEnabled;

	public boolean signInEnabled;
	public boolean signInBtnEnabled;

	public boolean signInTitleEnabled;
	public boolean currentLevelEnabled;
	public String levelText;
	public String levelTitle;

	public boolean withdrawEnabled;

	public int sdkMode;

	public ChannelAdConfig switchHelper;

	public int goPlayCode;

	public SwitchConfig switchConfig;

	public ExtraConfig extraConfig;

	public UserStatus adConfig;

	public HookConfig hookConfig;

	public BaiduConfig baiduConfig;

	public BaiduFeedsConfig feedsConfig;

}
