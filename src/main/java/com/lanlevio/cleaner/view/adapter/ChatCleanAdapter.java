/*
 * Feeds a RecyclerView with one header row, optional title rows and one row per category, all read
 * from an activity-scoped ChatCleanerViewModel. At construction the adapter inserts the header
 * item at index 0 of the model's list and then adopts that list as its items. The header shows the
 * sizes of groups 1 and 2 with check marks, their combined and selected totals, and a clean
 * button. The category rows show each category's icon, texts and size. The selection and expansion
 * flags live on the adapter, so recycled holders keep them, and each toggle rebinds every row.
 * Taps report back by posting to the model's selectedIdsLive or countLive and then send analytics
 * events that depend on the model's clean type.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.v.widget.WaveTextView;
import com.lib.common.base.recycler.MultiTypeAdapter;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThirdStageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ChatCleanAdapter extends MultiTypeAdapter {
    private static final String TAG = "ChatCleanerAdapter";
    /**
     * View types handled by onCreateViewHolder. The header item is created with TYPE_ONE_KEY in
     * the constructor.
     */
    public static final int TYPE_ONE_KEY = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_NORMAL = 3;

    /**
     * Used to inflate every row and to look up the formatted button, selection and category
     * strings.
     */
    private Activity activity;
    private ChatCleanerViewModel viewModel;
    /**
     * Header state is held here rather than in OneKeyCleanHolder, so a rebind or a new holder sees
     * the same values. All three start true.
     */
    private boolean expanded = true;
    private boolean junkSelected = true;
    private boolean cacheSelected = true;

    public ChatCleanAdapter(FragmentActivity activity) {
        this.activity = activity;
        // ViewModelProviders.of(activity) scopes the model to the activity, so whatever else in
        // that activity observes selectedIdsLive or countLive sees the same instance.
        viewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        // The header goes in before setItems, so position 0 is the one-key row and the model's
        // other items follow it.
        viewModel.addItem(0, createEmptyBean(TYPE_ONE_KEY));
        setItems(viewModel.getItems());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Remains null for a type other than the three constants.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (type) {
            case TYPE_ONE_KEY:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_one_key_clean, viewGroup, false);
                holder = new OneKeyCleanHolder(view);
                break;
            case TYPE_NORMAL:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean, viewGroup, false);
                holder = new NormalCleanHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean_title, viewGroup, false);
                // The title row binds no data, so an anonymous holder is enough, and
                // onBindViewHolder leaves it unchanged.
                holder = new RecyclerView.ViewHolder(view) {
                };
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by holder class: the header reads everything from the view model,
        // while a category row needs its own item's data.
        if (holder instanceof OneKeyCleanHolder) {
            ((OneKeyCleanHolder) holder).bind();
        } else if (holder instanceof NormalCleanHolder) {
            ViewBean viewBean = getItem(position);
            if (viewBean != null) {
                // The cast needs the item's data to be an Integer, which is the category code that
                // NormalCleanHolder.bind switches on.
                int category = (int) viewBean.getData();
                ((NormalCleanHolder) holder).bind(category);
            }
        }
    }

    /**
     * Sends the clean-button analytics for the model's clean type. Types 1 and 2 each log an
     * element click on their page and send a named event, and any other type sends nothing.
     */
    private void trackCleanClick() {
        String eventName;
        int type = viewModel.getCleanType();
        // 1 = WeChat, 2 = QQ
        switch (type) {
            case 1:
                eventName = "click_wechat_clean_btn";
                EventTracker.trackElementClick(AppSaPage.WX_CLEAN_DETAIL, "");
                break;
            case 2:
                eventName = "click_qq_clean_btn";
                EventTracker.trackElementClick(AppSaPage.QQ_CLEAN_DETAIL, "");
                break;
            default:
                eventName = null;
                break;
        }
        if (eventName != null) {
            UmengEvent.of(eventName).send();
        }
    }

    /**
     * Rebinds every row, including the header, so it should be called after the model's sizes or
     * type flags change.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    class OneKeyCleanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total_size)
        TextView totalSizeTv;
        @BindView(R.id.tv_selected_size)
        TextView selectedSizeTv;
        @BindView(R.id.tv_one_key_clean)
        WaveTextView oneKeyCleanTv;
        @BindView(R.id.lay_head)
        ViewGroup headLay;
        @BindView(R.id.lay_junk)
        ViewGroup junkLay;
        @BindView(R.id.lay_cache)
        ViewGroup cacheLay;
        @BindView(R.id.tv_junk_size)
        TextView junkSizeTv;
        @BindView(R.id.tv_cache_size)
        TextView cacheSizeTv;
        @BindView(R.id.iv_junk_check)
        ImageView junkCheckIv;
        @BindView(R.id.iv_cache_check)
        ImageView cacheCheckIv;
        @BindView(R.id.iv_more)
        ImageView moreIv;

        public OneKeyCleanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            resetSizes();
        }

        /**
         * The ids listed here must match the four views that the binding class gives a click
         * listener.
         */
        @OnClick({R.id.lay_head, R.id.lay_junk, R.id.lay_cache, R.id.tv_one_key_clean})
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_head:
                    toggleExpanded();
                    break;
                case R.id.lay_junk:
                    toggleJunkSelected();
                    break;
                case R.id.lay_cache:
                    toggleCacheSelected();
                    break;
                case R.id.tv_one_key_clean:
                    startClean();
                    break;
                default:
                    break;
            }
            // Runs after every tap, including one whose id matched no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * A full notifyDataSetChanged makes bind recompute the check icons and the selected size
         * from the new flag.
         */
        private void toggleCacheSelected() {
            cacheSelected = !cacheSelected;
            notifyDataSetChanged();
        }

        private void toggleJunkSelected() {
            junkSelected = !junkSelected;
            notifyDataSetChanged();
        }

        /**
         * Turns the arrow about its centre from 180 to 360 degrees over 300 ms. setFillAfter keeps
         * the end angle on screen, because the animation does not change the view's own rotation.
         */
        private void rotateArrowDown() {
            RotateAnimation rotateAnimation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            long duration = 300;
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            moreIv.startAnimation(rotateAnimation);
        }

        /**
         * The reverse of rotateArrowDown, turning from 360 back to 180 degrees.
         */
        private void rotateArrowUp() {
            RotateAnimation rotateAnimation = new RotateAnimation(360f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            long duration = 300;
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            moreIv.startAnimation(rotateAnimation);
        }

        /**
         * The flag flips first, then decides the direction. Changing from expanded to collapsed
         * hides both group rows and turns the arrow up, with no rebind.
         */
        private void toggleExpanded() {
            expanded = !expanded;
            if (expanded) {
                junkLay.setVisibility(View.VISIBLE);
                cacheLay.setVisibility(View.VISIBLE);
                rotateArrowDown();
            } else {
                junkLay.setVisibility(View.GONE);
                cacheLay.setVisibility(View.GONE);
                rotateArrowUp();
            }
        }

        private void startClean() {
            // Taps are ignored until ThirdStageLoader reports that it is ready.
            if (!ThirdStageLoader.getInstance().isReady()) {
                return;
            }
            // 1 = junk, 2 = cache
            ArrayList<Integer> ids = new ArrayList<>();
            if (junkSelected) {
                ids.add(1);
            }
            if (cacheSelected) {
                ids.add(2);
            }
            // Nothing is posted or tracked when both groups are deselected. For example, with junk
            // selected and cache not, ids is [1].
            if (ids.size() > 0) {
                // postValue hands the list to the model's observers on the main thread after this
                // click returns.
                viewModel.selectedIdsLive.postValue(ids);
                trackCleanClick();
            }
        }

        /**
         * Recomputes the header from the model. A group's size is read only when the model's flag
         * for that type is set, and otherwise counts as 0 and its row is left alone. For example,
         * with junk at 30 MB and cache at 0, cacheSelected is forced false, the total is 30 MB,
         * the selected size is 30 MB and the button is enabled.
         */
        public void bind() {
            long totalSizeJunk = 0;
            long totalSizeCache = 0;
            if (viewModel.hasFirstType) {
                junkLay.setVisibility(View.VISIBLE);
                totalSizeJunk = viewModel.getSizeOfType(1);
                junkSizeTv.setText(FileUtils.formatFileSize(totalSizeJunk));
                // An empty group is deselected here. Only a tap on its row sets the flag back to
                // true.
                if (totalSizeJunk <= 0) {
                    junkSelected = false;
                }
            }

            if (viewModel.hasSecondType) {
                cacheLay.setVisibility(View.VISIBLE);
                totalSizeCache = viewModel.getSizeOfType(2);
                cacheSizeTv.setText(FileUtils.formatFileSize(totalSizeCache));
                if (totalSizeCache <= 0) {
                    cacheSelected = false;
                }
            }
            setCheckIcon(junkCheckIv, junkSelected);
            setCheckIcon(cacheCheckIv, cacheSelected);
            long selectedSize = 0;
            if (junkSelected) {
                selectedSize += totalSizeJunk;
            }
            if (cacheSelected) {
                selectedSize += totalSizeCache;
            }
            // The total adds both sizes whatever is selected, while updateSelectedSize gets only
            // the selected part.
            totalSizeTv.setText(FileUtils.formatFileSize(totalSizeJunk + totalSizeCache));
            updateSelectedSize(selectedSize);
            // The wave is restarted on every bind, including rebinds caused by toggles.
            oneKeyCleanTv.startWave();
        }

        private void setCheckIcon(ImageView imageView, boolean selected) {
            int id = selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect;
            imageView.setImageResource(id);
        }

        /**
         * Called from the constructor, so the header shows a blank total and a zero, disabled
         * button until the first bind.
         */
        private void resetSizes() {
            totalSizeTv.setText("");
            updateSelectedSize(0);
        }

        /**
         * Both strings embed the same formatted size. The button is fully opaque and enabled only
         * when the size is positive. Otherwise it is dimmed to 40 percent and disabled, so it
         * takes no taps.
         */
        private void updateSelectedSize(long selectedSize) {
            String fileSize = FileUtils.formatFileSize(selectedSize);
            selectedSizeTv.setText(activity.getString(R.string.cleaner_selected_size, fileSize));
            oneKeyCleanTv.setText(activity.getString(R.string.cleaner_one_key_clean_btn, fileSize));
            if (selectedSize > 0) {
                oneKeyCleanTv.setAlpha(1);
                oneKeyCleanTv.setEnabled(true);
            } else {
                oneKeyCleanTv.setAlpha(0.4f);
                oneKeyCleanTv.setEnabled(false);
            }
        }
    }

    class NormalCleanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iconIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_desc)
        TextView descTv;
        @BindView(R.id.tv_size)
        TextView sizeTv;
        /**
         * Saved by bind, so a tap reports the category this holder was last bound to, even after
         * recycling.
         */
        private int category;

        public NormalCleanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.root})
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.root) {
                selectCategory();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Posts the tapped category to countLive for the model's observers, then sends the
         * category analytics.
         */
        private void selectCategory() {
            viewModel.countLive.postValue(category);
            trackCategoryClick(category);
        }

        public void bind(int category) {
            this.category = category;
            // The resource ids stay 0 for a category outside 3 to 7. The name and description
            // checks then set empty text.
            int iconResId = 0;
            int nameResId = 0;
            int descResId = 0;
            switch (category) {
                case 3:
                    iconResId = R.drawable.ic_wechatclean_list_file;
                    nameResId = R.string.cleaner_category_file_name;
                    descResId = R.string.cleaner_category_file_desc;
                    break;
                case 4:
                    iconResId = R.drawable.ic_wechatclean_list_img;
                    nameResId = R.string.cleaner_category_image_name;
                    descResId = R.string.cleaner_category_image_desc;
                    break;
                case 5:
                    iconResId = R.drawable.ic_wechatclean_list_video;
                    nameResId = R.string.cleaner_category_video_name;
                    descResId = R.string.cleaner_category_video_desc;
                    break;
                case 6:
                    iconResId = R.drawable.ic_wechatclean_list_yuyin;
                    nameResId = R.string.cleaner_category_voice_name;
                    descResId = R.string.cleaner_category_voice_desc;
                    break;
                case 7:
                    iconResId = R.drawable.ic_wechatclean_list_doge;
                    nameResId = R.string.cleaner_category_emoji_name;
                    descResId = R.string.cleaner_category_emoji_desc;
                    break;
                default:
                    break;
            }
            iconIv.setImageResource(iconResId);
            nameTv.setText(nameResId > 0 ? activity.getText(nameResId) : "");
            descTv.setText(descResId > 0 ? activity.getText(descResId) : "");
            // The size is read for every category, including one with no matching resources.
            long size = viewModel.getSizeOfType(category);
            sizeTv.setText(FileUtils.formatFileSize(size));
        }
    }

    /**
     * Picks the event name from the model's clean type and attaches the category as a string
     * parameter. Nothing is sent for a type other than 1 or 2.
     */
    private void trackCategoryClick(int category) {
        String eventName;
        int type = viewModel.getCleanType();
        switch (type) {
            case 1:
                eventName = "click_wechat_category";
                break;
            case 2:
                eventName = "click_qq_category";
                break;
            default:
                eventName = null;
                break;
        }
        if (eventName != null) {
            UmengEvent.of(eventName)
                    .addParam("category", String.valueOf(category))
                    .send();
        }
    }

}
