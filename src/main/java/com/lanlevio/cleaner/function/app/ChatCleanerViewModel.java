/*
 * Backs a chat-app cleaning screen. setCleanType picks a cleaner model, startLoading runs that
 * model's scan, and the scan callbacks grow a size total and build the sorted adapter rows in
 * items, announcing each change through the LiveData fields with postValue. Removal by category or
 * by selection also runs on IO scheduler threads through the model. The items list is shared
 * between those callbacks and the callers of addItem, which both hold lock while changing it.
 * setCleanType must run before any method that reaches cleaner.
 */
package com.lanlevio.cleaner.function.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.constant.TaskStates;
import com.lanlevio.cleaner.function.scan.ScanListener2;
import com.lanlevio.cleaner.model.chatclean.ChatCleanModel;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.CleanGroups;
import com.lanlevio.cleaner.model.chatclean.QqCleanModel;
import com.lanlevio.cleaner.model.chatclean.TypedValue;
import com.lanlevio.cleaner.model.chatclean.WeChatCleanModel;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.recycler.MultiTypeAdapter;
import com.lib.common.rx.IoMainTransformer;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
    Caution: You can only set cleanType and scan once. Other ways will cause unknown problem.
    Destroy the instance and build a new one to do another scan.
 */
public class ChatCleanerViewModel extends AndroidViewModel {
    private static final String TAG = "ChatCleanerViewModel";

    /**
     * Stays null until setCleanType, so each method that delegates to it needs that call first.
     */
    private ChatCleanModel cleaner;
    /**
     * Carries the running sum during the scan and is later overwritten with the model's total by
     * postTotalSize, so observers may see values from both sources.
     */
    public MutableLiveData<Long> totalSizeLive = new MutableLiveData<>();
    /**
     * Only ever posted with null, after items has been re-sorted, so the value itself carries
     * nothing.
     */
    public MutableLiveData<Object> refreshLive = new MutableLiveData<>();
    public MutableLiveData<Long> itemsSizeLive = new MutableLiveData<>();
    public MutableLiveData<Object> completeLive = new MutableLiveData<>();
    public MutableLiveData<CleanFile> itemsLive = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Integer>> selectedIdsLive = new MutableLiveData<>();
    public MutableLiveData<Integer> countLive = new MutableLiveData<>();
    public MutableLiveData<Object> cleanDoneLive = new MutableLiveData<>();
    public MutableLiveData<Object> resetLive = new MutableLiveData<>();
    public MutableLiveData<Object> startLive = new MutableLiveData<>();
    /**
     * Pairs the group passed to scanType with the Long its removal emitted.
     */
    public MutableLiveData<TypedValue<Long>> resultLive = new MutableLiveData<>();
    public MutableLiveData<CleanFile> itemLive = new MutableLiveData<>();
    private Object lock = new Object();   // 给items加锁用的
    private int cleanType;   // 不清理时是0，正在清什么就是几
    /**
     * Set under lock when onTypeFinished reports first-group task type 1 (hasSecondType for type
     * 2); nothing here resets either flag.
     */
    public boolean hasFirstType;
    public boolean hasSecondType;
    /**
     * Guards the single view-type 2 header row so it is added once, before the first entry of a
     * type outside the first group.
     */
    public boolean groupAdded = false;

    public ChatCleanerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Read and written only inside onFileFound under lock; nothing here resets it.
     */
    private long totalSize = 0;

    /**
     * Starts the model's scan with an inline listener; startLoading calls it on an IO thread.
     */
    private void registerListener() {
        cleaner.scan(new ScanListener2() {
            @Override
            public void onFileFound(int type, CleanFile file) {
                // The running total only grows while scanning. postTotalSize later replaces it
                // with the model's own total.
                // The kinds are scanned on parallel threads, so the sum is taken under the lock.
                // postValue rather than setValue, because the scan callbacks arrive off the main
                // thread.
                synchronized (lock) {
                    totalSize += file.getSize();
                    totalSizeLive.postValue(totalSize);
                }
            }

            @Override
            public void onTypeFinished(int type) {
                synchronized (lock) {
                    // First-group types only set flags and add no row; a first-group type other
                    // than 1 or 2 passes through the switch with no effect.
                    if (TaskStates.isFirstGroup(type)) {
                        switch (type) {
                            case 1:
                                hasFirstType = true;
                                break;
                            case 2:
                                hasSecondType = true;
                                break;
                        }
                    } else {
                        if (!groupAdded) {
                            groupAdded = true;
                            items.add(MultiTypeAdapter.createEmptyBean(2));
                        }
                        // The row's data is the task type, which the sort below reads back as an
                        // int.
                        items.add(MultiTypeAdapter.createBean(3, type));
                    }
                    // Two cache entries are ordered by their task type, everything else by view type
                    Collections.sort(items, (o1, o2) -> {
                        int value1, value2;
                        if (o1.getType() == 3
                                && o2.getType() == 3) {
                            value1 = (int) o1.getData();
                            value2 = (int) o2.getData();
                        } else {
                            value1 = o1.getType();
                            value2 = o2.getType();
                        }

                        return value1 - value2;
                    });
                    refreshLive.postValue(null);
                }
            }

            @Override
            public void onScanFinished() {
            }
        });
    }

    /**
     * Replaces the running scan sum with the model's own total; scanType calls it after each
     * removal.
     */
    public void postTotalSize() {
        long size = cleaner.getTotalSize();
        totalSizeLive.postValue(size);
    }

    public AdScene getNativeAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    /**
     * Zeroed by scanType before each removal starts.
     */
    long lastSize = 0;   // 删除某一组之后的总大小

    public long getLastSize() {
        return lastSize;
    }

    public int getCleanType() {
        return cleanType;
    }

    public List<MultiTypeAdapter.ViewBean> getItems() {
        return items;
    }

    /**
     * Runs registerListener on an IO scheduler thread; the observable emits no value and completes
     * as soon as that call returns.
     */
    public void startLoading() {
        Observable.create(emitter -> {
            registerListener();
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public AdScene getInteractionAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    /**
     * True when the model reports the category for this type and group as non-empty.
     */
    public boolean canClean(int type, int group) {
        return !cleaner.isCategoryEmpty(type, group);
    }

    public String getSizeText() {
        return cleaner.getTitle(getApplication());
    }

    /**
     * Value 1 builds a WeChatCleanModel and 2 a QqCleanModel; any other value throws
     * IllegalArgumentException after cleanType has already been stored, leaving cleaner unchanged.
     */
    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
        switch (cleanType) {
            case 1:
                cleaner = new WeChatCleanModel();
                break;
            case 2:
                cleaner = new QqCleanModel();
                break;
            default:
                throw new IllegalArgumentException("cleanType (" + cleanType + ") isn't defined");
        }
    }

    public List<MultiTypeAdapter.ViewBean> items = new ArrayList<>();

    /**
     * The position must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int position, MultiTypeAdapter.ViewBean bean) {
        synchronized (lock) {
            items.add(position, bean);
        }
    }

    /**
     * For types 4 and 5, group 1 picks the "save" tip and any other group the "chat" tip. Each
     * string has the model's tag filled in, and types outside 3 to 7 give an empty string.
     */
    public String getTipText(int type, int group) {
        String tag = cleaner.getTag();
        switch (type) {
            case 3:
                return BaseApplication.getInstance()
                        .getString(R.string.cleaner_tips_file, tag);
            case 4:
                return group == 1
                        ? BaseApplication.getInstance().getString(R.string.cleaner_tips_image_save, tag)
                        : BaseApplication.getInstance().getString(R.string.cleaner_tips_image_chat, tag);
            case 5:
                return group == 1
                        ? BaseApplication.getInstance().getString(R.string.cleaner_tips_video_save, tag)
                        : BaseApplication.getInstance().getString(R.string.cleaner_tips_video_chat, tag);
            case 6:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_voice, tag);
            case 7:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_emoji, tag);
            default:
                return "";
        }
    }

    public List<CleanFile> getItemsOfType(int type, int group) {
        return cleaner.getItems(type, group);
    }

    /**
     * Runs removeSelected on an IO thread with a CleanSizeListener built from this view model and
     * the emitter; the subscription itself takes no consumer.
     */
    public void cleanSelected(List<Integer> selectedTypes) {
        Observable.<Long>create(emitter -> {
            cleaner.removeSelected(selectedTypes, new CleanSizeListener(this, emitter));
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public long getSizeOfType(int type) {
        return cleaner.getGroupSize(type);
    }

    /**
     * Zeroes lastSize, then has the model remove the items of this type and group. For each Long
     * that reaches the emitter, startLive, resultLive, cleanDoneLive and a fresh total are posted
     * in that order.
     */
    public void scanType(int type, int group) {
        lastSize = 0;
        Observable.<Long>create(emitter -> {
            cleaner.removeItems(type, group, new ScanSizeListener(this, emitter));
        })
                .compose(new IoMainTransformer<>())
                .subscribe(result -> {
                    startLive.postValue(null);
                    resultLive.postValue(new TypedValue<>(group, result));
                    cleanDoneLive.postValue(null);
                    postTotalSize();
                });
    }

    /**
     * Hands the callback straight to the model's getGroupStats for this type and group.
     */
    public void scanWithCallback(int type, int group, CleanGroups.GroupStatsCallback callback) {
        cleaner.getGroupStats(type, group, callback);
    }

    /**
     * Despite its name, the boolean is the selection state passed to the model's setItemsSelected
     * for this type and group.
     */
    public void cleanItems(int type, int group, boolean items) {
        cleaner.setItemsSelected(type, group, items);
    }
}
