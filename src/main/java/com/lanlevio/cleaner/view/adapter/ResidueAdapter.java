/*
 * Lists AppCategory rows with an app name, icon, total size and check icon. Tapping anywhere on a
 * row flips the entity's selected flag, redraws only that row and posts the new flag to
 * SortOptionsViewModel.selectedAscending. A selectedDescending emission from the same
 * activity-scoped view model redraws every row without reading the value, so selection flags
 * changed elsewhere appear.
 */
package com.lanlevio.cleaner.view.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.SortOptionsViewModel;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.base.recycler.OnItemClickListener;
import com.lib.common.utils.FileUtils;

import java.util.List;

public class ResidueAdapter extends BaseRecyclerAdapter<AppCategory> {

    private SortOptionsViewModel residueViewModel;

    public ResidueAdapter(FragmentActivity context, List<AppCategory> data) {
        super(context, R.layout.item_deep_clean_residue, data);
        residueViewModel = new ViewModelProvider(context).get(SortOptionsViewModel.class);
        residueViewModel.selectedDescending.observe(context, descending -> notifyDataSetChanged());
        setOnItemClickListener(new OnItemClickListener<AppCategory>() {
            @Override
            public void onItemClick(int position, AppCategory entity) {
                // The posted value is the toggled state of this row only. notifyItemChanged
                // rebinds just this position, and convert redraws its icon.
                boolean isSelected = !entity.isSelected();
                entity.setSelected(isSelected);
                notifyItemChanged(position);
                residueViewModel.selectedAscending.postValue(isSelected);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, AppCategory item) {
        helper.setText(R.id.tv_name, item.getAppName());
        helper.setImageDrawable(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_size, FileUtils.formatFileSize(item.getTotalSize()));
        ImageView viewById = (ImageView) helper.findView(R.id.iv_check_status);
        // The icon is drawn from the model on each bind so recycled rows show their own item's
        // state.
        updateCheckIcon(viewById, item.isSelected());
    }

    private void updateCheckIcon(ImageView iconView, boolean isSelected) {
        if (isSelected) {
            iconView.setImageResource(R.drawable.ic_fast_items_select);
        } else {
            iconView.setImageResource(R.drawable.ic_fast_items_unselect);
        }
    }
}
