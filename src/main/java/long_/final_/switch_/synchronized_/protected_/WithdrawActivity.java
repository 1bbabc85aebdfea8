/*
 * Hosts the withdraw screen: a ViewPager fed by WithdrawPagerAdapter, linked to a TabLayout whose
 * taps log an analytics event. The starting page comes from the PAGE_INDEX_KEY extra, both at
 * creation and on later intents. A local broadcast on "action_wd_exit" finishes the activity.
 * Finishing runs onInit on the shared WithdrawManager.callback, and onDestroy clears that callback
 * afterwards, so it sees onInit before it is dropped.
 */
package long_.final_.switch_.synchronized_.protected_;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.to.base.common.StatusBarUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.user.UserInfoManager;
import long_.final_.withdraw.BaseTask;
import sdk.core.withdraw.WithdrawManager;
import long_.final_.switch_.synchronized_.withdraw.BaseActivity;
import sdk.core.withdraw.ui.fragment.checkin.WithdrawFragment;

/**
 * 提现主页面
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Extra key written by start and read by selectPageFromIntent; if they disagree, the page
     * falls back to index 0.
     */
    private static final String PAGE_INDEX_KEY = "extra_page_index";

    private TabLayout tabLayout;
    private ViewPager viewPager;


    /**
     * Kept so unregisterExitReceiver can remove the same instance registered in onCreate; null
     * until then.
     */
    private BroadcastReceiver exitReceiver;

    private void registerExitReceiver() {
        // Any sender of this local action, such as the content fragment's check-in and play
        // buttons, closes the screen through finish, so the callback hook still runs.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("action_wd_exit"));
    }

    /**
     * pageIndex travels as an int extra and is applied by selectPageFromIntent once the adapter
     * exists.
     */
    public static void start(Activity context, int pageIndex) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra(PAGE_INDEX_KEY, pageIndex);
        context.startActivity(intent);
    }

    private void unregisterExitReceiver() {
        // The guard skips unregistering when onCreate never reached registration.
        if (exitReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        }
    }

    @Override
    public void finish() {
        // The parent finish runs first, then onInit on the callback if one is set; onDestroy nulls
        // that callback later.
        super.finish();
        BaseTask baseTask = WithdrawManager.callback;
        if (baseTask != null) {
            baseTask.onInit();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the callback hook also runs on back.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_main);
        StatusBarUtils.setStatusBar(this, 0, null);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setupViewPager(viewPager);
        tabLayout.setOnTabClickListener(new TabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                String event;
                // Position 0 logs one event id, and every other tab logs the other.
                if (position == 0) {
                    event = "1000000002";
                } else {
                    event = "1000000003";
                }
                EventParams params = new EventParams.Builder()
                        .setEventId(event)
                        .build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
            }
        });
        viewPager.setAdapter(new WithdrawPagerAdapter(getSupportFragmentManager()));
        // Page selection comes after setAdapter, because before that there are no pages to move
        // to.
        selectPageFromIntent(getIntent());
        // Registered after the UI is built and removed again in onDestroy.
        registerExitReceiver();
        EventParams params = new EventParams.Builder()
                .setEventId("1000000001")
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so it is not kept after this screen is gone; by then finish
        // has already called onInit on it.
        if (WithdrawManager.callback != null) {
            WithdrawManager.callback = null;
        }
        unregisterExitReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectPageFromIntent(intent);
    }

    private void selectPageFromIntent(Intent intent) {
        // The default 0 selects the first page when the extra is missing.
        int pageIndex = intent.getIntExtra(PAGE_INDEX_KEY, 0);
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Serves a fixed list built once in the constructor with a single WithdrawFragment, so
     * getCount returns 1 and only position 0 is valid.
     */
    private class WithdrawPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public WithdrawPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new WithdrawFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
