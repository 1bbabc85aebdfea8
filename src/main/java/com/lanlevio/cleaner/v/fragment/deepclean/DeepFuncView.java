/*
 * A FrameLayout that inflates the same deep-function layout as DeepFuncFragment and shows the same
 * five category tiles as a view. Inflation from XML triggers onFinishInflate, which builds the
 * tile list and adapter, wires clicks that log an event and open a detail screen, and starts
 * observing CleanerViewModel. Observers write formatted sizes into fixed tile indexes, and the
 * adapter shows a scanning hint until a tile has a size.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CleanerViewModel;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.model.chatclean.ScanResult;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncView extends FrameLayout {

    RecyclerView recyclerView;

    private List<ScanResult> items = new ArrayList<>();
    DeepFuncView.FuncViewAdapter adapter;
    CleanerViewModel viewModel;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout as children of this FrameLayout, so the findViewById on the next
        // line searches inside it.
        inflate(getContext(), R.layout.fragment_deep_function, this);
        recyclerView = findViewById(R.id.recycler_view2);
        // Same order as in DeepFuncFragment: index 0 picture, 1 video, 2 music, 3 file, 4 pkg.
        // observeViewModel writes to these positions, so reordering them would put sizes on the
        // wrong tiles.
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 8));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 6));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 5));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 7));
        items.add(new ScanResult(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 1));
        adapter = new DeepFuncView.FuncViewAdapter(getContext(), R.layout.item_deep_func, items);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item) -> {

            // Each matched branch logs a click on the deep-clean page before navigating; the
            // default branch neither logs nor navigates.
            switch (item.totalSize) {

                case R.string.deep_function_file:
                    EventTracker.trackElementClick(AppSaPage.DEEP_CLEAN, "");
                    openFileDetail();
                    break;
                case R.string.deep_function_music:
                    EventTracker.trackElementClick(AppSaPage.DEEP_CLEAN, "");
                    openMusicDetail();
                    break;
                case R.string.deep_function_picture:
                    EventTracker.trackElementClick(AppSaPage.DEEP_CLEAN, "");
                    openPictureDetail();
                    break;
                case R.string.deep_function_video:
                    EventTracker.trackElementClick(AppSaPage.DEEP_CLEAN, "");
                    openVideoDetail();
                    break;
                case R.string.deep_function_pkg:
                    EventTracker.trackElementClick(AppSaPage.DEEP_CLEAN, "");
                    openApkDetail();
                    break;
                default:
                    break;
            }

        });
        // Runs after the adapter is set because every observer callback notifies it.
        observeViewModel();
    }


    /**
     * A view created in code chains to the two-argument constructor with no attributes.
     */
    public DeepFuncView(@NonNull Context context) {
        this(context, null);
    }

    public DeepFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private class FuncViewAdapter extends BaseRecyclerAdapter<ScanResult> {

        public FuncViewAdapter(Context context, int layoutId, List<ScanResult> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, ScanResult item) {
            holder.setImageRes(R.id.iv_img, item.fileCount);
            holder.setTextRes(R.id.tv_title, item.totalSize);
            // Show a "scanning" hint until a size is known
            if (!TextUtils.isEmpty(item.path)) {
                holder.setText(R.id.tv_size, item.path);
            } else {
                holder.setTextRes(R.id.tv_size, R.string.file_scanning);
            }
        }
    }

    /**
     * Assumes the view's context is itself an AppCompatActivity. Any other context, including a
     * wrapper around one, makes this cast throw a ClassCastException, and observeViewModel would
     * fail with it.
     */
    private AppCompatActivity getActivity() {
        return (AppCompatActivity) getContext();
    }


    /**
     * Each opener pushes a detail screen through the shared navigator with the tile's type number.
     * The pkg tile opens ApkFileDetailFragment instead.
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

    private void observeViewModel() {
        // Activity-scoped, so this view shares scan results with fragments of the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(CleanerViewModel.class);

        // The activity is the lifecycle owner, so these observers stay registered for the
        // activity's lifetime whether or not this view is attached. Each one ignores the delivered
        // list and reads the size again by type number, here type 1 for the pkg tile at index 4.
        viewModel.groupedFiles.observe(getActivity(), stringSFileGroupMap -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(1));
            items.get(4).path = size;
            adapter.notifyItemChanged(4);
        });
        // Same pattern: documents to index 3 with type 7, audio to 2 with 5, video to 1 with 6,
        // images to 0 with 8.
        viewModel.documentFiles.observe(getActivity(), files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(7));
            items.get(3).path = size;
            adapter.notifyItemChanged(3);
        });
        viewModel.audioFiles.observe(getActivity(), files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(5));
            items.get(2).path = size;
            adapter.notifyItemChanged(2);
        });
        viewModel.videoFiles.observe(getActivity(), files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(6));
            items.get(1).path = size;
            adapter.notifyItemChanged(1);
        });
        viewModel.imageFiles.observe(getActivity(), files -> {
            String size = FileUtils.formatFileSize(viewModel.getSizeByType(8));
            items.get(0).path = size;
            adapter.notifyItemChanged(0);
        });

        // Refreshes every tile whose kind equals the posted type. For example, 6 updates the tile
        // whose kind is 6, and a type no tile carries updates nothing. A null value throws on
        // intValue.
        viewModel.cleanType.observe(getActivity(), new Observer<Integer>() {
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
