/*
 * Turns a finished APK scan into the two expandable groups the app screen shows: files whose
 * package is installed on the device, and the rest. onFinished builds both groups, emits them as a
 * single list and completes the emitter, which ends the observable created in
 * CleanerViewModel.loadApps.
 */
package com.lanlevio.cleaner.function.app;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.residue.Scanner;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用扫描回调
 */
class AppScanCallback implements Scanner.ScanCallback {
    final CleanerViewModel viewModel;
    final ObservableEmitter<List<GroupSummary>> emitter;

    AppScanCallback(CleanerViewModel viewModel, ObservableEmitter<List<GroupSummary>> emitter) {
        this.viewModel = viewModel;
        this.emitter = emitter;
    }

    @Override
    public void onFinished(ScanGroup group) {
        List<GroupSummary> groups = new ArrayList<>();
        List<CleanFile> installed_files = new ArrayList<>();
        List<CleanFile> uninstalled_files = new ArrayList<>();
        if (group != null) {
            List<AppCategory> categories = group.getCategories();
            if (categories != null) {
                // The installed package names are read once per call and reused for every
                // category.
                List<String> packages = AppUtils.getAllPackageNames(BaseApplication.getInstance());
                for (AppCategory category : categories) {
                    List<RubbishEntity> items = category.getItems();
                    if (items != null && items.size() > 0) {
                        // Only the first item of a category decides its entry, and only if that
                        // path still exists on disk. Later items are ignored, and a category with
                        // a null or empty item list adds nothing.
                        RubbishEntity rubbish = items.get(0);
                        if (rubbish != null) {
                            File f = new File(rubbish.filePath);
                            if (f.exists()) {
                                final CleanFile file = new CleanFile(f);
                                // Example: a category whose package name is in the installed list
                                // goes to the installed group. A package missing from that list
                                // goes to the uninstalled group.
                                if (packages.contains(category.getPackageName())) {
                                    installed_files.add(file);
                                } else {
                                    uninstalled_files.add(file);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both groups are built even when the scan group is null or empty, so the subscriber
        // always receives a two-element list with the installed group first.
        GroupSummary group1 = new GroupSummary(BaseApplication.getInstance().getString(R.string.installed), installed_files);
        group1.setExpanded(true);
        groups.add(group1);
        GroupSummary group2 = new GroupSummary(BaseApplication.getInstance().getString(R.string.uninstalled), uninstalled_files);
        group2.setExpanded(true);
        groups.add(group2);
        emitter.onNext(groups);
        emitter.onComplete();
    }

    /**
     * Nothing is emitted here, so the observable ends only through onFinished.
     */
    @Override
    public void onCategoryFound(AppCategory item) {

    }
}
