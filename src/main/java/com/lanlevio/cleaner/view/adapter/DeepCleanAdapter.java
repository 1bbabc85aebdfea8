/*
 * Lists deep-clean categories in a RecyclerView, using the items list of the activity-scoped
 * CleanerViewModel, where each row's data is an Integer type code. Binding a row asks the view
 * model for that type's size and count, then picks the icon, title and subtitle by type. Tapping a
 * row writes its type into the view model's unusedCount. refreshItem redraws the row of a given
 * type after the view model's numbers change.
 */
package com.lanlevio.cleaner.view.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lib.common.base.recycler.MultiTypeAdapter;
import com.lib.common.utils.FileUtils;

public class DeepCleanAdapter extends MultiTypeAdapter {

    public static final int TYPE_LARGE_FILE = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_RESIDUE = 2;

    private Fragment fragment;
    private CleanerViewModel viewModel;

    public DeepCleanAdapter(Fragment fragment) {
        this.fragment = fragment;
        // Scoping to requireActivity shares one CleanerViewModel with other fragments of the same
        // activity. requireActivity throws if the fragment is not attached yet.
        viewModel = new ViewModelProvider(fragment.requireActivity()).get(CleanerViewModel.class);
        setItems(viewModel.categories);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class get no binding.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.bind(items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_RESIDUE: {
                View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_deep_clean_normal, parent, false);
                viewHolder = new NormalViewHolder(itemView);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Scans in order and redraws only the first row whose Integer data equals type. For data [0,
     * 1, 2] and type 2 it calls notifyItemChanged(2). A null or non-Integer data value fails the
     * cast.
     */
    public void refreshItem(int type) {
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            if (((Integer) items.get(i).getData()) == type) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_subtitle) TextView tvSubtitle;
        @BindView(R.id.tv_size) TextView tvSize;

        /**
         * Type of the row last bound to this holder, read back by onClick because the holder is
         * reused across positions.
         */
        int boundType;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        public void onClick() {
            // setValue must run on the main thread, which holds for a click callback.
            viewModel.unusedCount.setValue(boundType);
        }

        public void bind(ViewBean bean, int position) {
            boundType = (int) bean.getData();
            long size = viewModel.getSizeByType(boundType);
            int count = viewModel.countByType(boundType);

            int iconRes = 0;
            Spanned title = null;
            String subtitle = null;

            switch (boundType) {
                case TYPE_LARGE_FILE:
                    iconRes = R.drawable.ic_deepclean_list_bigfile;
                    // The count is formatted into the string first, and Html.fromHtml then turns
                    // any markup in the result into spans.
                    title = Html.fromHtml(fragment.getString(R.string.dc_large_file_title, count));
                    subtitle = fragment.getString(R.string.dc_large_file_subtitle);
                    break;
                case TYPE_APK:
                    iconRes = R.drawable.ic_deepclean_list_apk;
                    title = Html.fromHtml(fragment.getString(R.string.dc_apk_title, count));
                    subtitle = fragment.getString(R.string.dc_apk_subtitle);
                    break;

                case TYPE_RESIDUE:
                    iconRes = R.drawable.ic_deepclean_list_residue;
                    title = Html.fromHtml(fragment.getString(R.string.dc_residue_title, count));
                    subtitle = fragment.getString(R.string.dc_residue_subtitle);
                    break;

                case 3:
                    iconRes = R.drawable.ic_deepclean_list_repeated;
                    title = Html.fromHtml(fragment.getString(R.string.dc_repeat_title, count));
                    subtitle = fragment.getString(R.string.dc_repeat_subtitle);
                    break;
            }
            ivIcon.setImageResource(iconRes);
            tvTitle.setText(title);
            tvSubtitle.setText(subtitle);

            // With state 1, a positive size is shown through formatFileSize and a size of zero
            // shows a fixed text. State 0 shows the scanning string, and any other state leaves
            // tvSize as it was.
            if (bean.getState() == 1) {
                if (size > 0) {
                    tvSize.setText(FileUtils.formatFileSize(size));
                } else {
                    tvSize.setText("未发现");
                }
            } else if (bean.getState() == 0) {
                tvSize.setText(fragment.getString(R.string.file_scanning));
            }

            // With five items, only position 4 hides its divider. INVISIBLE keeps the divider's
            // space, so row heights stay equal.
            itemView.findViewById(R.id.v_divider).setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
