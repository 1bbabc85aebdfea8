/*
 * Holds the state of the similar-picture feature and does its background work. startScan reads
 * every image in MediaStore, decodes a reduced copy and hashes it with ImageHasher. It then sorts
 * by hash and chains neighbours that pass isSimilar into groups of at least two, which it
 * publishes in similarGroups. The selection methods then change the checked flags in those same
 * group objects. deleteSelected walks the groups, deletes the checked files and removes them from
 * the lists in place. It drops groups left with fewer than two items and reports the sizes through
 * LiveData. The cancelled flag is read by the scan loop, so cancel only stops a scan that is
 * running.
 */
package com.lanlevio.cleaner.similar_pic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lib.common.base.BaseApplication;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimilarPicViewModel extends ViewModel {
    private static final String TAG = "SimilarPicViewModel";
    /**
     * Upper bounds for decodeSampled; the screen size is used when it is smaller.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1280;

    /**
     * Its lists are changed in place by deleteSelected and by the selection methods, without a new
     * setValue.
     */
    public final MutableLiveData<List<ImageGroup>> similarGroups = new MutableLiveData<>();
    public final MutableLiveData<Long> reclaimableSize = new MutableLiveData<>();
    public final MutableLiveData<ProgressInfo> progress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> scanningState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> cleanFinished = new MutableLiveData<>();
    public final MutableLiveData<Object> refreshSignal = new MutableLiveData<>();
    /**
     * Posted once for each deleted file, from inside the background lambda, so the fragment can
     * show progress.
     */
    public final MutableLiveData<String> deletedPath = new MutableLiveData<>();

    /**
     * Reset to 0 at the start of each deleteSelected run, then increased by each deleted item.
     */
    private long deletedSize = 0;
    public long totalSize;
    /**
     * Set to the cursor's row count, so progress index values run from 1 up to at most this
     * number.
     */
    public int totalCount;
    public boolean cancelled;
    /**
     * Set before the scan and cleared only in the success callback; after an error it stays true.
     */
    public boolean loading;

    public long getDeletedSize() {
        return deletedSize;
    }

    /**
     * Builds its result on the emitter and hands it to the subscriber, which sets reclaimableSize
     * and posts an AdRecord. Errors are swallowed, so on failure neither happens.
     */
    @SuppressLint("CheckResult")
    public void deleteSelected() {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            deletedSize = 0L;
            List<ImageGroup> groups = similarGroups.getValue();
            // With nothing scanned, 0 is still emitted, so observers of reclaimableSize get a
            // value and the clean flow can go on.
            if (groups == null || groups.isEmpty()) {
                emitter.onNext(0L);
                emitter.onComplete();
                return;
            }
            Iterator<ImageGroup> groupIter = groups.iterator();
            while (groupIter.hasNext()) {
                ImageGroup group = groupIter.next();
                List<SimilarPicItem> items = group.getItems();
                Iterator<SimilarPicItem> itemIter = items.iterator();
                while (itemIter.hasNext()) {
                    SimilarPicItem item = itemIter.next();
                    if (item.isChecked()) {
                        String path = item.getFilePath();
                        // The item is removed through the iterator. Removing it from the list
                        // directly while iterating would throw ConcurrentModificationException.
                        FileUtils.deleteFile(path);
                        item.setIgnored(true);
                        itemIter.remove();
                        deletedPath.postValue(path);
                        deletedSize += item.getSize();
                    }
                }
                // 剩余不足两张的分组不再保留
                if (items.isEmpty() || items.size() == 1) {
                    groupIter.remove();
                }
            }
            // The emitted value is the total size of all deleted items, for example 2 MB plus 3 MB
            // gives 5 MB.
            emitter.onNext(deletedSize);
            emitter.onComplete();
        })
        .compose(new IoMainTransformer<>())
        .subscribe(size -> {
            // Runs after the deletions, so calculateSelectedSize here counts only the groups that
            // are left.
            reclaimableSize.setValue(size);
            EventBus.getDefault().post(
                    new AdRecord("ENTRY_MAIN_SIMILAR_PIC", calculateSelectedSize(), true));
        }, throwable -> {});
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs on whatever thread subscribes in startScan. It returns an empty list when the query
     * fails.
     */
    private List<ImageGroup> scanImages() {
        Log.d(TAG, "扫描图片开始");
        List<ImageGroup> result = new ArrayList<>();
        List<SimilarPicItem> items = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.getContentUri("external");
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            Log.e(TAG, "fail to query uri:" + uri);
            return result;
        }
        totalCount = cursor.getCount();
        int width = ScreenUtils.screenWidth;
        int height = ScreenUtils.screenHeight;
        int count = 0;
        // cancelled is checked before each row, so a cancel ends the scan after the current image,
        // and the grouping below still runs on the items found so far.
        while (cursor.moveToNext() && !cancelled) {
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            try {
                // Returns null when the file cannot be decoded or the screen size is not yet
                // known; such files are counted for progress but not hashed.
                Bitmap bitmap = decodeSampled(filePath, width, height);
                if (bitmap != null) {
                    // createItem recycles the bitmap itself. The date argument receives the
                    // content URI followed by the row id.
                    SimilarPicItem item = ImageHasher.createItem(bitmap, filePath, fileSize,
                            uri.toString() + "/" + id);
                    items.add(item);
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
                count++;
                progress.postValue(new ProgressInfo(count, filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        Log.d(TAG, "扫描图片结束");
        // 按哈希排序后，相邻且相似的图片归为一组
        Collections.sort(items, new Comparator<SimilarPicItem>() {
            @Override
            public int compare(SimilarPicItem o1, SimilarPicItem o2) {
                // Sorting by the hex hash puts hashes with a shared prefix next to each other, so
                // the grouping below only has to compare neighbours.
                return o1.getName().compareTo(o2.getName());
            }
        });
        // Chains neighbours: if A is similar to B and B to C, all three go into one group, even
        // when A and C differ by more than the threshold. The contains checks stop the shared
        // middle item from being added twice.
        List<SimilarPicItem> group = new ArrayList<>();
        int i = 0;
        while (i + 1 < items.size()) {
            SimilarPicItem prev = items.get(i);
            SimilarPicItem curr = items.get(i + 1);
            if (isSimilar(prev, curr)) {
                if (!group.contains(prev)) group.add(prev);
                if (!group.contains(curr)) group.add(curr);
            } else {
                // A pair that is not similar closes the current chain; a chain of one never
                // reaches here, because a group only forms once a pair is similar.
                if (group.size() > 1) {
                    result.add(new ImageGroup(group));
                }
                group = new ArrayList<>();
            }
            i++;
        }
        // Keeps the last chain, which the loop leaves open when the list ends.
        if (group.size() > 1) {
            result.add(new ImageGroup(group));
        }
        Log.d(TAG, "分类相似图片结束");
        return result;
    }

    /**
     * Resets cancelled first, so a cancel from an earlier scan does not stop this one.
     */
    @SuppressLint("CheckResult")
    public void startScan() {
        cancelled = false;
        loading = true;
        Observable.create(emitter -> {
            emitter.onNext(scanImages());
            emitter.onComplete();
        })
        .compose(new IoMainTransformer<>())
        .subscribe(groups -> {
            // Replaces the groups as a whole. Any checks set on the earlier list are lost.
            similarGroups.setValue((List<ImageGroup>) groups);
            loading = false;
            EventBus.getDefault().post(
                    new AdRecord("ENTRY_MAIN_SIMILAR_PIC", calculateSelectedSize(), false));
        }, throwable -> {});
    }

    // 哈希差异不超过5位且平均灰度相近时视为相似
    private boolean isSimilar(SimilarPicItem a, SimilarPicItem b) {
        int dist = ImageHasher.hammingDistance(a.getName(), b.getName());
        // Ratio of mean grays, for example 100 and 95 give about 1.053, which passes. A zero mean
        // in b gives Infinity or NaN, so that pair never counts as similar.
        double ratio = (double) a.getSimilarGroup() / b.getSimilarGroup();
        return dist <= 5 && ratio < 1.1 && ratio > 0.9;
    }

    /**
     * Decodes twice: the first pass reads only the bounds, and the second decodes the pixels with
     * a sample size from those bounds.
     */
    private Bitmap decodeSampled(String path, int w, int h) {
        Bitmap bmp = null;
        int reqW = Math.min(w, MAX_WIDTH);
        int reqH = Math.min(h, MAX_HEIGHT);
        if (reqW > 0 && reqH > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The bounds pass leaves -1 when the file is not a decodable image, so null is
            // returned without a full decode.
            if (opts.outHeight == -1 || opts.outWidth == -1) return null;
            // Each ratio is rounded to the nearest whole number. For example, with a 4000x3000
            // image and limits of 1024x1280, scaleW is 4 and scaleH is 2.
            int scaleH = (int)((float)opts.outHeight / reqH + 0.5f);
            int scaleW = (int)((float)opts.outWidth / reqW + 0.5f);
            // Adds one to the larger ratio and never goes below 1. For the example above this
            // gives 5.
            opts.inSampleSize = Math.max(Math.max(scaleH, scaleW) + 1, 1);
            opts.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(path, opts);
        }
        return bmp;
    }

    // 每组除第一张外所有图片的大小之和
    private long calculateSelectedSize() {
        // Counts items by position, not by their checked flag. This matches the default selection
        // that setAllSelected(true) produces.
        long total = 0;
        List<ImageGroup> groups = similarGroups.getValue();
        if (groups == null || groups.isEmpty()) return total;
        for (ImageGroup g : groups) {
            List<SimilarPicItem> items = g.getItems();
            for (int i = 0; i < items.size(); i++) {
                SimilarPicItem item = items.get(i);
                if (i != 0) total += item.getSize();
            }
        }
        return total;
    }

    // 获取当前选中节点数、总大小、是否全选
    public void getSelectionStats(SelectionCallback callback) {
        // Only the first item of a group can be checked and still make allSelected false. Any
        // later item that is unchecked also makes it false.
        int selectedCount = 0;
        boolean allSelected = true;
        long selectedSize = 0;
        List<ImageGroup> groups = similarGroups.getValue();
        // Returns without calling the callback when there are no groups, so callers get no result
        // in that case.
        if (groups == null || groups.isEmpty()) return;
        for (ImageGroup group : groups) {
            List<SimilarPicItem> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                SimilarPicItem child = items.get(i);
                if (i == 0) {
                    if (child.isChecked()) {
                        selectedCount++;
                        selectedSize += child.getSize();
                        allSelected = false;
                    }
                } else {
                    if (child.isChecked()) {
                        selectedCount++;
                        selectedSize += child.getSize();
                    } else {
                        allSelected = false;
                    }
                }
            }
        }
        // For example, a group of [a unchecked, b checked, c unchecked] gives a count of 1, b's
        // size, and false.
        if (callback != null) callback.onResult(selectedCount, selectedSize, allSelected);
    }

    // 全选/全不选
    public void setAllSelected(boolean selected) {
        List<ImageGroup> groups = similarGroups.getValue();
        if (groups == null || groups.isEmpty()) return;
        for (ImageGroup group : groups) {
            group.setSelected(selected);
            List<SimilarPicItem> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                SimilarPicItem child = items.get(i);
                // The first item is always left unchecked, so select-all never marks a whole group
                // for deletion.
                if (i == 0) {
                    child.setChecked(false);
                } else {
                    child.setChecked(selected);
                }
            }
        }
    }

    /**
     * Receives the result of getSelectionStats; it is not called when there are no groups.
     */
    public interface SelectionCallback {
        void onResult(int selectedCount, long selectedSize, boolean isAllSelected);
    }

    /**
     * index is the number of files decoded so far, and path is the file that was just handled.
     */
    public static class ProgressInfo {
        public int index;
        public String path;
        public ProgressInfo(int i, String p) {
            index = i;
            path = p;
        }
    }
}
