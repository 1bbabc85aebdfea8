package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.to.base.common.PreferenceStore;
import com.to.withdraw.dialog.CashRewardDialog;
import com.to.withdraw.dialog.RewardCoinsDialog;
import com.to.withdraw.dialog.WalletBalanceDialog;
import com.to.withdraw.dialog.WithdrawFeedbackSuccessDialog;
import com.to.withdraw.dialog.WithdrawNotEnoughDialog2;
import com.to.withdraw.dialog.WithdrawPrizeDialog;
import com.to.withdraw.dialog.WxLoginDialog;
import com.to.withdraw.widget.WithdrawWidgetProvider;

import app.core.user.UserInfoManager;
import backendstub.BackendServer;
import long_.final_.switch_.synchronized_.protected_.WithdrawActivity;
import long_.final_.switch_.synchronized_.withdraw.FeedbackActivity;
import long_.final_.switch_.synchronized_.withdraw.LotteryActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawApplyDoneActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawLoginActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawRecordListActivity;
import long_.final_.withdraw.AmountListener;
import long_.final_.withdraw.BaseTask;
import long_.final_.withdraw.FloatCallback;
import long_.final_.withdraw.RateCallback;
import long_.final_.withdraw.WithdrawListener;
import sdk.core.withdraw.WithdrawManager;
import to.sdk.withdraw.debug.DebugActivity;
import wechat.login.WxEntryActivity;
import wechatstub.WechatServer;

/** The wallet, as a host app calls its facade, against the backend and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static WechatServer wechat;
    private Application application;

    @BeforeClass
    public static void startServers() throws Exception {
        Screens.startBackend();
        wechat = new WechatServer().start();
        System.setProperty(WechatServer.URL_PROPERTY, wechat.url());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty(WechatServer.URL_PROPERTY);
        wechat.stop();
        Screens.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        Screens.server.users.clear(); // a new user on the server for each test
        int asked = Screens.server.callsTo("getSysUserInfo").size();
        startedBefore(application);
        // A start that registers asks for the user; let that answer land before the test acts.
        for (int i = 0; i < 100 && Screens.server.callsTo("getSysUserInfo").size() == asked; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        UserInfoManager.getInstance().clear();
        WithdrawManager.getInstance().init("coins", -1, WithdrawManager.COIN_RATIO);
    }

    private BackendServer.User serverUser() {
        return Screens.server.users.get(com.to.base.network2.SdkApi.getAppUserId());
    }

    /** WeChat's part: the user agrees, and WeChat hands the entry activity the auth answer. */
    private void signInWithWeChat(String nickname) throws Exception {
        wechat.authorise("code-" + nickname, nickname, "open-" + nickname, "union-" + nickname);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code-" + nickname;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(application, WxEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Robolectric.buildActivity(WxEntryActivity.class, intent).setup();
        await(() -> serverUser().wechat != null);
        // A user-info answer to a request from before the sign-in may land after it: ask again,
        // and wait for that answer.
        refreshUser();
        await(() -> UserInfoManager.getInstance().isLoggedIn());
    }

    /** The facade's refresh: the user as the server holds it now. */
    private void refreshUser() throws Exception {
        boolean[] fetched = {false};
        WithdrawManager.getInstance().refreshBalance(new FloatCallback() {
            @Override
            public void onRate(float amount) {
                fetched[0] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        await(() -> fetched[0]);
    }

    /** Closes the full-screen (reward video) ad the ad stand-in shows: its last button. */
    private static void closeFullScreenAd() {
        android.view.ViewGroup column = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog
                .getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        column.getChildAt(column.getChildCount() - 1).performClick();
    }

    private void awardCoins(float coins) throws Exception {
        float[] shown = {-1};
        WithdrawManager.getInstance().getCoinsReward(coins, new AmountListener() {
            @Override
            public void onAmount(float amount) {
                shown[0] = amount;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        await(() -> shown[0] >= 0);
    }

    private WithdrawActivity openWithdrawPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, -1, new NoTask());
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WithdrawActivity.class, started).setup().get();
    }

    /** The calls for the withdraw options that one sign-in broadcast makes. */
    private int reloadsOnSignIn() throws Exception {
        int before = Screens.server.callsTo("getWithdrawConfigList").size();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(application)
                .sendBroadcast(new Intent("action_wx_login"));
        await(() -> Screens.server.callsTo("getWithdrawConfigList").size() > before);
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return Screens.server.callsTo("getWithdrawConfigList").size() - before;
    }

    @Test
    public void aWithdrawPageMadeAgainReloadsItsOptionsOnSignInAsBefore() throws Exception {
        WithdrawActivity page = openWithdrawPage();
        int reloads = reloadsOnSignIn();
        androidx.fragment.app.FragmentManager manager = page.getSupportFragmentManager();
        androidx.fragment.app.Fragment options = manager.getFragments().stream()
                .filter(f -> f instanceof sdk.core.withdraw.ui.fragment.checkin.WithdrawFragment).findFirst().get();
        manager.beginTransaction().detach(options).commitNow();
        manager.beginTransaction().attach(options).commitNow();
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(reloads, reloadsOnSignIn());
    }

    @Test
    public void signInBindsTheWeChatUserOnTheServer() throws Exception {
        // The records need a signed-in user: the sign-in screen asks WeChat for an authorisation.
        WithdrawActivity page = openWithdrawPage();
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_detail));
        Intent login = shadowOf(page).getNextStartedActivity();
        WithdrawLoginActivity screen = Robolectric.buildActivity(WithdrawLoginActivity.class, login).setup().get();
        android.content.pm.PackageInfo wechatApp = new android.content.pm.PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        wechatApp.applicationInfo = new android.content.pm.ApplicationInfo();
        wechatApp.applicationInfo.packageName = "com.tencent.mm";
        wechatApp.applicationInfo.enabled = true;
        shadowOf(application.getPackageManager()).installPackage(wechatApp);
        tap(screen.findViewById(R.id.btn_wx_login));
        Intent toWechat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals(1, toWechat.getIntExtra("_wxapi_command_type", 0)); // an authorisation request
        signInWithWeChat("Alice");
        await(screen::isFinishing);
        assertEquals("open-Alice", serverUser().wechat.getString("wechatOpenId"));
        assertEquals("Alice", UserInfoManager.getInstance().getNickname());
    }

    @Test
    public void anApplyMovesTheServersBalanceAndATooLargeOneIsRefused() throws Exception {
        signInWithWeChat("Bob");
        awardCoins(5000);
        assertEquals(5000, serverUser().gold);
        WithdrawActivity page = openWithdrawPage();
        TextView coins = page.findViewById(R.id.tv_mine_coins_count);
        await(() -> "5000".contentEquals(coins.getText()));

        RecyclerView options = page.findViewById(R.id.rv_coins);
        await(() -> options.getAdapter().getItemCount() == 3);
        tap(options.findViewHolderForAdapterPosition(0).itemView);
        tap(page.findViewById(R.id.btn_wd_now));
        await(() -> serverUser().withdrawals.size() == 1);
        assertEquals(2000, serverUser().gold);
        await(() -> "2000".contentEquals(coins.getText()));
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(WithdrawApplyDoneActivity.class.getName(), done.getComponent().getClassName());

        // The new-user option is gone; the next one asks for more coins than are left.
        await(() -> options.getAdapter().getItemCount() == 2);
        tap(options.findViewHolderForAdapterPosition(0).itemView);
        tap(page.findViewById(R.id.btn_wd_now));
        assertTrue(page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WithdrawNotEnoughDialog2 && f.isAdded()));
        assertEquals(1, serverUser().withdrawals.size());
    }

    @Test
    public void leavingRightAfterAnApplyDropsTheLateUserInfoQuietly() throws Exception {
        signInWithWeChat("Ray");
        awardCoins(5000);
        WithdrawActivity page = openWithdrawPage();
        RecyclerView options = page.findViewById(R.id.rv_coins);
        await(() -> options.getAdapter().getItemCount() == 3);
        tap(options.findViewHolderForAdapterPosition(0).itemView);
        int asked = Screens.server.callsTo("getSysUserInfo").size();
        tap(page.findViewById(R.id.btn_wd_now));
        await(() -> Screens.server.callsTo("getSysUserInfo").size() > asked);
        // The user leaves the options page before the user info lands.
        androidx.fragment.app.FragmentManager manager = page.getSupportFragmentManager();
        manager.beginTransaction().remove(manager.getFragments().stream()
                .filter(f -> f instanceof sdk.core.withdraw.ui.fragment.checkin.WithdrawFragment).findFirst().get()).commitNow();
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2000, UserInfoManager.getInstance().getLevel());
    }

    @Test
    public void anApplyTheServerRefusesShowsItsErrorAndMovesNothing() throws Exception {
        signInWithWeChat("Lee");
        awardCoins(3000);
        Screens.server.failures.put("doWithdrawApply", 10010);
        try {
            WithdrawActivity page = openWithdrawPage();
            RecyclerView options = page.findViewById(R.id.rv_coins);
            await(() -> options.getAdapter().getItemCount() == 3);
            tap(options.findViewHolderForAdapterPosition(0).itemView);
            tap(page.findViewById(R.id.btn_wd_now));
            await(() -> page.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof com.to.withdraw.dialog.ErrorDialog));
            assertEquals(3000, serverUser().gold);
            assertTrue(serverUser().withdrawals.isEmpty());
        } finally {
            Screens.server.failures.remove("doWithdrawApply");
        }
    }

    @Test
    public void theProgressPageSeesThePaymentAndTheRecordsListIt() throws Exception {
        signInWithWeChat("Carol");
        awardCoins(3000);
        WithdrawActivity page = openWithdrawPage();
        RecyclerView options = page.findViewById(R.id.rv_coins);
        await(() -> options.getAdapter().getItemCount() == 3);
        tap(options.findViewHolderForAdapterPosition(0).itemView);
        tap(page.findViewById(R.id.btn_wd_now));
        await(() -> serverUser().withdrawals.size() == 1);

        // The progress page polls the order until the server has paid it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent done = shadowOf(page).getNextStartedActivity();
        WithdrawApplyDoneActivity progress = Robolectric.buildActivity(WithdrawApplyDoneActivity.class, done).setup().get();
        TextView paidAt = progress.findViewById(R.id.tv_wx_success_time);
        await(() -> paidAt.getText().length() > 0);
        assertEquals(2, serverUser().withdrawals.get(0).getInt("orderStatus"));

        // The head's menu leads to the records.
        tap(page.findViewById(R.id.iv_more));
        android.widget.PopupWindow menu = shadowOf(application).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_detail));
        Intent list = shadowOf(page).getNextStartedActivity();
        WithdrawRecordListActivity records = Robolectric.buildActivity(WithdrawRecordListActivity.class, list).setup().get();
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, records.findViewById(R.id.tv_no_records).getVisibility());
    }

    @Test
    public void theBalanceDialogShowsTheCashTheServerHolds() throws Exception {
        signInWithWeChat("Dan");
        serverUser().cash = 12.5;
        refreshUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showCashBalance(host, new NoTask());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WalletBalanceDialog);
        assertEquals(application.getString(R.string.to_wd_balance, "12.50"),
                ((TextView) dialog.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void inADebugBuildTheHeadsMenuUnbindsRewardsCoinsAndOpensTheServerSwitch() throws Exception {
        application.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            signInWithWeChat("Eve");
            WithdrawActivity page = openWithdrawPage();
            tap(page.findViewById(R.id.iv_more));
            android.view.View menu = shadowOf(application).getLatestPopupWindow().getContentView();

            WithdrawManager.coinRatio = 100; // coins with cents: the field takes decimal numbers
            tap(menu.findViewById(R.id.tv_reward_coins));
            WithdrawManager.coinRatio = WithdrawManager.COIN_RATIO;
            RewardCoinsDialog coins = (RewardCoinsDialog) page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RewardCoinsDialog).findFirst().get();
            assertEquals(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    ((EditText) coins.getView().findViewById(R.id.et_reward_coins)).getInputType());
            ((EditText) coins.getView().findViewById(R.id.et_reward_coins)).setText("300");
            tap(coins.getView().findViewById(R.id.btn_reward_coins));
            await(() -> serverUser().gold == 300);

            tap(page.findViewById(R.id.iv_more));
            tap(menu.findViewById(R.id.tv_unbind_user));
            await(() -> serverUser().wechat == null);

            // Six quick taps on the title open the debug screen.
            for (int i = 0; i < 6; i++) {
                page.findViewById(R.id.tv_title).performClick();
            }
            Intent debug = shadowOf(page).getNextStartedActivity();
            assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
            DebugActivity tools = Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
            tools.findViewById(R.id.server_type_btn).performClick();
            // Picking a server stores it for the next start (then the application exits two seconds on).
            ShadowDialog.getLatestDialog().findViewById(R.id.rb_server_gray).performClick();
            assertEquals(2, PreferenceStore.forName("sp_name_debug").getIntOr("sp_key_debug_server_type", 0));
        } finally {
            application.getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void feedbackFromTheWalletNeedsItsTextAndReachesTheServer() throws Exception {
        signInWithWeChat("Fay");
        WithdrawActivity page = openWithdrawPage();
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_feedback));
        Intent form = shadowOf(page).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();

        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals(application.getString(R.string.to_wd_plz_input_feedback), ShadowToast.getTextOfLatestToast());
        // A screenshot is uploaded (COS) and its key goes with the feedback.
        shadowOf(application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView shots = feedback.findViewById(R.id.recycler_view);
        // An upload that fails takes its screenshot off the form, and says so.
        Screens.server.failures.put("getCosSign", 500);
        tap(shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));
        shadowOf(feedback).receiveResult(shadowOf(feedback).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(JunkCleanTest.file("Pictures/failed.png", 300))));
        await(() -> application.getString(R.string.to_wd_screen_capture_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        Screens.server.failures.remove("getCosSign");
        assertEquals(1, shots.getAdapter().getItemCount());
        java.io.File screenshot = JunkCleanTest.file("Pictures/wallet.png", 300);
        tap(shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));
        Intent pick = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(screenshot)));
        await(() -> shots.getAdapter().getItemCount() == 2);
        Thread.sleep(300); // the upload runs on its own thread
        int before = Screens.server.feedback.size();
        ((EditText) feedback.findViewById(R.id.et_problem)).setText("The cash did not arrive");
        ((EditText) feedback.findViewById(R.id.et_contact_details)).setText("fay@example.org");
        tap(feedback.findViewById(R.id.btn_submit));
        await(() -> Screens.server.feedback.size() > before);
        String sent = Screens.server.feedback.get(before).toString();
        assertTrue(sent.contains("The cash did not arrive") && sent.contains("\"imgUrl\":\"file:"));
        await(() -> feedback.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WithdrawFeedbackSuccessDialog));
    }

    @Test
    public void coinAmountsAreCheckedBeforeAndByTheServer() throws Exception {
        String[] heard = {null, null};
        int awards = Screens.server.callsTo("doGoldAward").size();
        WithdrawManager.getInstance().getCoinsReward(0, new AmountListener() {
            @Override
            public void onAmount(float amount) {
            }

            @Override
            public void onFailure(String message) {
                heard[0] = message;
            }
        });
        assertTrue(heard[0] != null && Screens.server.callsTo("doGoldAward").size() == awards);
        awardCoins(100);
        WithdrawManager.getInstance().consumeCoins(150, new RateCallback() {
            @Override
            public void onRate(float rate) {
            }

            @Override
            public void onFailure(String message) {
                heard[1] = message;
            }
        });
        await(() -> heard[1] != null);
        assertEquals(100, serverUser().gold);
    }

    @Test
    public void aDrawLandsOnTheServersPrizeAndACheckInCountsOncePerDay() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showLotteryActivity(host);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView left = lottery.findViewById(R.id.tv_left_times);
        await(() -> left.getText().toString().contains("1"));

        // The day's free draw plays a reward video first; the server then picks the prize.
        Thread.sleep(600); // the button takes one tap per half second
        lottery.findViewById(R.id.btn_start).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        closeFullScreenAd();
        await(() -> lottery.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WithdrawPrizeDialog));
        WithdrawPrizeDialog prize = (WithdrawPrizeDialog) lottery.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WithdrawPrizeDialog).findFirst().get();
        com.to.base.network2.LotteryPrizeConfigBean shown = prize.getArguments().getParcelable("args_prize_config_bean");
        assertEquals(List.of(shown.getId()), serverUser().prizes);
        assertEquals(10, serverUser().lotteryProgress);

        // Check-in: the first day once; a second try the same day is refused by the server.
        tap(lottery.findViewById(R.id.btn_check_in));
        await(() -> serverUser().lotteryCheckIns == 1);
        tap(lottery.findViewById(R.id.btn_check_in));
        assertEquals(1, serverUser().lotteryCheckIns);
    }

    @Test
    public void cashRewardsReachTheServersBalanceFirstAfterSignInThenAfterAVideo() throws Exception {
        signInWithWeChat("Gus");
        float[] moved = {-1, -1};
        WithdrawListener listener = new WithdrawListener() {
            @Override
            public void onMove(float total, float reward) {
                moved[0] = total;
                moved[1] = reward;
            }

            @Override
            public void onMessage(String message) {
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first red packet comes with the sign-in dialog.
        WithdrawManager.getInstance().showCashReward(host, listener);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WxLoginDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wx_login));
        await(() -> moved[0] >= 0);
        assertEquals(5.0, serverUser().cash, 0.001);
        assertEquals(5.0f, moved[0], 0.001);

        // Then each one after a reward video.
        WithdrawManager.getInstance().showCashRewardWithRatio(host, 2, listener);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CashRewardDialog);
        Thread.sleep(600);
        await(() -> { offer.findViewById(R.id.btn_receive).performClick(); return ShadowDialog.getLatestDialog() != offer; });
        closeFullScreenAd();
        await(() -> serverUser().redPackets == 2);
        assertEquals(7.0, serverUser().cash, 0.001);
        await(() -> moved[0] == 7.0f);
    }

    @Test
    @Config(shadows = PartialWidgetUpdates.class)
    public void theWithdrawWidgetShowsTheProgressTheServerGives() throws Exception {
        signInWithWeChat("Hal");
        awardCoins(1500);
        ShadowBuild.setManufacturer("Google");
        AppWidgetManager widgets = AppWidgetManager.getInstance(application);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        WithdrawManager.getInstance().showRewardVideo(application); // the facade call that adds the widget
        int[] ids = widgets.getAppWidgetIds(new ComponentName(application, WithdrawWidgetProvider.class));
        assertEquals(1, ids.length);
        // The home screen reports the first widget, then places it (its view) and asks it to update.
        new WithdrawWidgetProvider().onReceive(application, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        int placed = shadowOf(widgets).createWidget(WithdrawWidgetProvider.class, R.layout.to_withdraw_widget);
        View shown = shadowOf(widgets).getViewFor(placed);
        // 1500 of the 3000 coins the first option asks.
        await(() -> ((ProgressBar) shown.findViewById(R.id.progress_bar)).getProgress() == 50);
    }

    @Test
    public void aRedPacketAmountIsWithdrawnFromTheServersCash() throws Exception {
        signInWithWeChat("Ida");
        serverUser().cash = 1.0;
        float[] updated = {-1, -1};
        app.withdraw.callback.RewardCallback callback = new app.withdraw.callback.RewardCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBalanceUpdated(float arrived, float left) {
                updated[0] = arrived;
                updated[1] = left;
            }

            @Override
            public void onFailed(String message) {
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        app.withdraw.callback.WithdrawManager.getInstance().openWithdrawPage(host, 3, callback);
        app.withdraw.ui.WithdrawActivity page = Robolectric.buildActivity(app.withdraw.ui.WithdrawActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView amounts = page.findViewById(R.id.recycler_view);
        await(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 3);
        // The phone-card tab offers the phone-card option, not a coin option.
        String card = application.getString(R.string.to_wd_x_rmb, "50");
        await(() -> Screens.withText(page.getWindow().getDecorView(), card) != null);
        // A tap on the content keeps the dialog; a tap beside it closes it.
        tap(amounts.findViewHolderForAdapterPosition(0).itemView);
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        tap(first.findViewById(R.id.rl_content));
        assertTrue(first.isShowing());
        tap(first.findViewById(R.id.rl_root));
        assertFalse(first.isShowing());
        tap(amounts.findViewHolderForAdapterPosition(0).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wd_now));
        await(() -> updated[0] >= 0);
        assertEquals(0.7, serverUser().cash, 0.001);
        assertEquals(0.3f, updated[0], 0.001);
        assertEquals(0.7f, updated[1], 0.001);
    }

    @Test
    public void aPhoneCardRewardAfterAVideoReachesTheServersCardBalance() throws Exception {
        signInWithWeChat("Jo");
        float[] changed = {-1, -1};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        app.withdraw.callback.WithdrawManager.getInstance().showCardReward(host, new app.withdraw.callback.WithdrawListener() {
            @Override
            public void onBalanceChanged(float balance, float reward) {
                changed[0] = balance;
                changed[1] = reward;
            }

            @Override
            public void onError(String error) {
            }
        });
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        await(() -> { card.findViewById(R.id.iv_open).performClick(); return ShadowDialog.getLatestDialog() != card; });
        closeFullScreenAd();
        await(() -> changed[0] >= 0);
        assertEquals(2.0, serverUser().cardBalance, 0.001);
        assertEquals(2.0f, changed[0], 0.001);
    }

    @Test
    public void nearTheCashLimitNoCashRewardIsOffered() throws Exception {
        signInWithWeChat("Kim");
        serverUser().cash = 96;
        refreshUser();
        String[] heard = {null};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showCashReward(host, new WithdrawListener() {
            @Override
            public void onMove(float total, float reward) {
            }

            @Override
            public void onMessage(String message) {
                heard[0] = message;
            }
        });
        assertEquals("cash reward is not available", heard[0]);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WxLoginDialog || d instanceof CashRewardDialog));
    }

    @Test
    public void theWheelStopsOnThePrizesSectorSpinAfterSpin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.to.withdraw.widget.TurnTableView wheel = new com.to.withdraw.widget.TurnTableView(host, null);
        View turning = wheel.findViewById(R.id.cl_turntable);
        for (int prize : new int[]{2, 5, 1}) {
            wheel.rotateToPrize(prize);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(prize * 60f, turning.getRotation() % 360, 0.01);
        }
    }

    private static class NoTask extends BaseTask {
        @Override
        public void execute() {
        }

        @Override
        public void onCalculate(float rate, int totalCoin) {
        }

        @Override
        public void onResult(String message) {
        }
    }
}
