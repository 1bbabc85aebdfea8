/*
 * Parses withdraw page settings from a JSON object with snake_case keys. They cover a rules URL,
 * an internal splash ad switch and interval, a widget scene, and display text for withdrawal
 * prompts, such as the not-enough level, balance, sign-in and active dialogs. Empty input returns
 * null. Otherwise a config is always returned, and malformed JSON leaves every field at its
 * default.
 */
package app.remote.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawConfig {

	public String withdrawRulesUrl;
	public boolean internalSplashAdSwitch;
	public String withdrawTransferTips;
	public String withdrawGoneMsg;
	public String withdrawSignInMsg;
	public String currentLevelText;
	public String targetLevelText;
	public String levelNotEnoughTitle;
	public String levelNotEnoughSubTitle;
	public String levelNotEnoughText;
	public String levelNotEnoughBtn;
	public String balanceNotEnoughTitle;
	public String balanceNotEnoughSubTitle;
	public String balanceNotEnoughText;
	public String balanceNotEnoughBtn;
	public String signInNotEnoughTitle;
	public String signInNotEnoughSubTitle;
	public String signInNotEnoughText;
	public String signInNotEnoughBtn;
	public String cashRewardCarouselText;
	public String cashRewardTips;
	public String goPlayGameText;

	public String currentActiveText;
	public String targetActiveText;
	public String activeNotEnoughTitle;
	public String activeNotEnoughSubTitle;
	public String activeNotEnoughText;
	public String activeNotEnoughBtn;


	/**
	 * Keeps 60 only until parse runs, because parse overwrites it with optInt's result, so a
	 * response without "internal_splash_ad_interval" sets it to 0.
	 */
	public int internalSplashAdInterval = 60;

	public String withdrawAppWidgetScene;

	/**
	 * Once the root object parses, a missing key turns each string field into an empty string
	 * rather than null, because optString is used.
	 */
	public static WithdrawConfig parse(String jsonResult) {
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}
		WithdrawConfig config = new WithdrawConfig();
		try {
			JSONObject root = new JSONObject(jsonResult);
			config.withdrawRulesUrl = root.optString("withdraw_rules_url");
			// Only a value of exactly 1 turns the switch on; a missing key reads as 0.
			config.internalSplashAdSwitch = root.optInt("internal_splash_ad_switch") == 1;
			config.internalSplashAdInterval = root.optInt("internal_splash_ad_interval");
			config.withdrawTransferTips = root.optString("withdraw_transfer_tips");
			config.withdrawGoneMsg = root.optString("withdraw_gone_msg");
			config.withdrawSignInMsg = root.optString("withdraw_sign_in_msg");
			config.currentLevelText = root.optString("current_level_text");
			config.targetLevelText = root.optString("target_level_text");

			config.goPlayGameText = root.optString("go_play_game_text");

			config.levelNotEnoughTitle = root.optString("level_not_enough_title");
			config.levelNotEnoughSubTitle = root.optString("level_not_enough_sub_title");
			config.levelNotEnoughText = root.optString("level_not_enough_text");
			config.levelNotEnoughBtn = root.optString("level_not_enough_btn");

			config.balanceNotEnoughTitle = root.optString("balance_not_enough_title");
			config.balanceNotEnoughSubTitle = root.optString("balance_not_enough_sub_title");
			config.balanceNotEnoughText = root.optString("balance_not_enough_text");
			config.balanceNotEnoughBtn = root.optString("balance_not_enough_btn");


			config.signInNotEnoughTitle = root.optString("sign_in_not_enough_title");
			config.signInNotEnoughSubTitle = root.optString("sign_in_not_enough_sub_title");
			config.signInNotEnoughText = root.optString("sign_in_not_enough_text");
			config.signInNotEnoughBtn = root.optString("sign_in_not_enough_btn");

			config.cashRewardCarouselText = root.optString("cash_reward_carousel_text");
			config.cashRewardTips = root.optString("cash_reward_tips");

			config.currentActiveText = root.optString("current_active_text");
			config.targetActiveText = root.optString("target_active_text");
			config.activeNotEnoughTitle = root.optString("active_not_enough_title");
			config.activeNotEnoughSubTitle = root.optString("active_not_enough_sub_title");
			config.activeNotEnoughText = root.optString("active_not_enough_text");
			config.activeNotEnoughBtn = root.optString("active_not_enough_btn");

			// Read last, but order does not matter here: optString and optInt never throw, so only
			// the root constructor can reach the catch.
			config.withdrawAppWidgetScene = root.optString("withdraw_app_widget_scene");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}
}
