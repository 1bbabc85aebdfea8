/*
 * Lists installed apps through InstalledAppsViewModel and uninstalls the selected ones. The delete
 * button shows the total selected size. A loading animation plays until the first list arrives.
 * The view model's three LiveData streams update the list, title and button. The event bus learns
 * of each removal. Closing returns to MainActivity if the main screen is gone.
 */
package com.lanlevio.cleaner.v.a;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.InstalledAppsViewModel;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.view.adapter.AppDeleteAdapter;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseBindingActivity;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.FileUtils;

public class AppsDeleteActivity extends BaseBindingActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lottie_loading)
    LottieAnimationView mLottieLoading;

    AppDeleteAdapter adapter;

    InstalledAppsViewModel viewModel;

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        StatusBarUtil.setTransparentForImageView(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View iconView) {
                super.onLeftIconClick(iconView);
                finish();
            }
        });
        // Uninstalling is left to the view model; the button text refreshes later through the
        // uninstallFinished and appRemoved observers.
        mTvDelete.setOnClickListener(v -> {
            viewModel.uninstallSelected();
            UmengEvent.of("click_software_delete_btn").send();
            EventTracker.trackElementClick(AppSaPage.APP_MANAGER_DETAIL, "");
        });

        mLottieLoading.playAnimation();
        // Created before loadApps and the observers; the delete lambda reads viewModel only when
        // clicked.
        viewModel = new ViewModelProvider(this).get(InstalledAppsViewModel.class);
        viewModel.loadApps();
        // The first list hides the animation and creates the adapter, and later lists reuse it.
        // With 12 apps, the title formats 12 into apps_installed_count and renders it as HTML.
        viewModel.apps.observe(this, cptInfoList -> {
            if (mLottieLoading != null) {
                mLottieLoading.cancelAnimation();
                mLottieLoading.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new AppDeleteAdapter(this, viewModel, R.layout.item_apps_delete, cptInfoList);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setData(cptInfoList);
                adapter.notifyDataSetChanged();
            }
            mTvTitle.setText(Html.fromHtml(getString(R.string.apps_installed_count, cptInfoList.size())));
        });
        viewModel.uninstallFinished.observe(this, unused -> updateDeleteButton());
        // Each removal also posts TaggedValue 262 on the event bus for other listeners.
        viewModel.appRemoved.observe(this, o -> {
            updateDeleteButton();
            EventBusHelper.post(new TaggedValue<>(262));
        });

        // LiveData delivers only once the activity is started, so the layout manager is in place
        // before the first list shows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UmengEvent.of("show_software_manage_list").send();
        EventTracker.trackPageExposure(AppSaPage.APP_MANAGER_DETAIL);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apps_delete;
    }

    private void updateDeleteButton() {
        long selectedSize = viewModel.getSelectedSize();
        // A positive selection shows its formatted size; zero clears the text.
        if (selectedSize > 0) {
            mTvDelete.setText("" + FileUtils.formatFileSize(selectedSize));
        } else {
            mTvDelete.setText("");
        }
    }

    @Override
    public void finish() {
        // If the main screen isn't alive, MainActivity opens with intent_key_disable_paper set, so
        // closing this screen never leaves the app without a main screen.
        if (!MainFragmentNavigator.getInstance().isActivityAlive()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }
        super.finish();
    }
}
