package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import com.to.withdraw.dialog.WithdrawNotEnoughDialog2;

import app.core.user.UserInfoManager;
import backendstub.BackendServer;
import long_.final_.switch_.synchronized_.protected_.WithdrawActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawApplyDoneActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawRecordListActivity;
import long_.final_.withdraw.AmountListener;
import long_.final_.withdraw.BaseTask;
import sdk.core.withdraw.WithdrawManager;
import wechat.login.WxEntryActivity;
import wechatstub.WechatServer;

/** The wallet, as a host app calls its facade, against the backend and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static WechatServer wechat;
    private Application app;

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
        app = RuntimeEnvironment.getApplication();
        Screens.server.users.clear(); // a new user on the server for each test
        startedBefore(app);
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
        Intent intent = new Intent(app, WxEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Robolectric.buildActivity(WxEntryActivity.class, intent).setup();
        await(() -> UserInfoManager.getInstance().isLoggedIn());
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
        WithdrawManager.getInstance().showWithdrawPage(host, -1, new BaseTask() {
            @Override
            public void execute() {
            }

            @Override
            public void onCalculate(float rate, int totalCoin) {
            }

            @Override
            public void onResult(String message) {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WithdrawActivity.class, started).setup().get();
    }

    @Test
    public void signInBindsTheWeChatUserOnTheServer() throws Exception {
        signInWithWeChat("Alice");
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
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_detail));
        Intent list = shadowOf(page).getNextStartedActivity();
        WithdrawRecordListActivity records = Robolectric.buildActivity(WithdrawRecordListActivity.class, list).setup().get();
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, records.findViewById(R.id.tv_no_records).getVisibility());
    }
}
