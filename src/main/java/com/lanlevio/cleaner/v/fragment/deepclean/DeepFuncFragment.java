/*
 * Shows a one-row grid of five deep-clean categories, each with an icon, a title and a size, and
 * opens that category's detail screen when a tile is tapped. onViewReady builds the tile list,
 * hands it to FuncAdapter, wires the click switch and then calls observeViewModel. The observers
 * read sizes from a CleanerViewModel shared through the activity and write the formatted text into
 * the tile at a fixed index. The order in which tiles are added must therefore match the indexes
 * the observers use.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.model.chatclean.ScanResult;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lib.common.base.BaseViewFragment;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncFragment extends BaseViewFragment {

    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerView;

    /**
     * The adapter shares this list by reference. Observers change its elements in place and then
     * notify the adapter, so the field must not be replaced with a new list once the adapter is
     * built.
     */
    private List<ScanResult> items = new ArrayList<>();
    FuncAdapter adapter;
    CleanerViewModel viewModel;
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_deep_function;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // A view made again for this fragment starts from its five tiles, not ten.
        items.clear();
        // Adding order fixes each tile's index: 0 picture, 1 video, 2 music, 3 file, 4 pkg,
        // matching the items.get(n) calls in observeViewModel. The last argument is the same type
        // number that the tile's observer passes to getSizeByType and its opener passes to
        // newInstance.
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 8));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 6));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 5));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 7));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 1));
        adapter = new FuncAdapter(getContext(), R.layout.item_deep_func, items);
        // Five spans for five tiles keeps all of them on a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item) -> {

            // Dispatch uses totalSize, the field convert shows as the title string resource, so a
            // tile whose title matches none of these cases does nothing when tapped.
            switch (item.totalSize) {

                case R.string.deep_function_file:
                    openFileDetail();
                    break;
                case R.string.deep_function_music:
                    openMusicDetail();
                    break;
                case R.string.deep_function_picture:
                    openPictureDetail();
                    break;
                case R.string.deep_function_video:
                    openVideoDetail();
                    break;
                case R.string.deep_function_pkg:
                    openApkDetail();
                    break;
                default:
                    break;
            }

        });
        // Called last because every observer callback notifies the adapter, which must already
        // exist.
        observeViewModel();
    }
    /**
     * Each opener pushes a detail screen through the shared navigator. Picture, video, music and
     * file open DeepFileDetailFragment with that tile's type number, and pkg opens
     * ApkFileDetailFragment.
     */
    private void openVideoDetail() {
        MainFragmentNavigator.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("", 6), true);
    }

    private void openMusicDetail() {
        MainFragmentNavigator.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("", 5), true);
    }

    private void openApkDetail() {
        MainFragmentNavigator.getInstance().showDetailFragment(ApkFileDetailFragment.newInstance(), true);
    }

    private void openPictureDetail() {
        MainFragmentNavigator.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("", 8), true);
    }

    private void openFileDetail() {
        MainFragmentNavigator.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("", 7), true);
    }

    /**
     * Binds one tile: fileCount is applied as the image resource, totalSize as the title string
     * resource and path as the size text, which stays blank until an observer fills it.
     */
    private class FuncAdapter extends BaseRecyclerAdapter<ScanResult> {

        public FuncAdapter(Context context, int layoutId, List<ScanResult> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, ScanResult item) {
            holder.setImageRes(R.id.iv_img, item.fileCount);
            holder.setTextRes(R.id.tv_title, item.totalSize);
            holder.setText(R.id.tv_size, item.path);
        }
    }

    private void observeViewModel() {
        // Scoped to the activity, so this fragment sees the same scan results as any screen that
        // takes CleanerViewModel from the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(CleanerViewModel.class);

        // The delivered value is ignored; the size is read again from the view model by type
        // number. Here type 1 goes to the pkg tile at index 4.
        viewModel.groupedFiles.observe(this, stringSFileGroupMap -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(1));
            items.get(4).path = size;
            adapter.notifyItemChanged(4);
        });
        // The remaining lists follow the same pattern: documents to index 3 with type 7, audio to
        // 2 with 5, video to 1 with 6, images to 0 with 8.
        viewModel.documentFiles.observe(this, files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(7));
            items.get(3).path = size;
            adapter.notifyItemChanged(3);
        });
        viewModel.audioFiles.observe(this, files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(5));
            items.get(2).path = size;
            adapter.notifyItemChanged(2);
        });
        viewModel.videoFiles.observe(this, files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(6));
            items.get(1).path = size;
            adapter.notifyItemChanged(1);
        });
        viewModel.imageFiles.observe(this, files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(8));
            items.get(0).path = size;
            adapter.notifyItemChanged(0);
        });

        // cleanType names one type whose size changed, and each tile whose kind equals it is
        // refreshed. For example, a posted 5 refreshes only the tile whose kind is 5, and a type
        // no tile carries changes nothing. Unboxing with intValue throws if null is posted.
        viewModel.cleanType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer fileCleanType) {
                for (int i = 0; i < items.size(); i++) {
                    ScanResult item = items.get(i);
                    if (item.kind == fileCleanType.intValue()) {
                        item.path = FileUtils.formatFileSize(viewModel.getSizeByType(fileCleanType));
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });

    }
}
