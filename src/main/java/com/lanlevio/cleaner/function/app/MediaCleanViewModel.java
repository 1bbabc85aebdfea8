/*
 * Supplies fixed sort options and media sub-groups for a media cleaning screen, and groups files
 * by the formatted date of their last modification. setParams stores the position and media type
 * that getPosition, getMediaType and getMediaGroups later read, so it should be called before
 * them. The four sort options are built once in the constructor from string resources and looked
 * up by list position.
 */
package com.lanlevio.cleaner.function.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.ChatCategory;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.model.chatclean.NamedCode;
import com.lanlevio.cleaner.model.chatclean.TypedValue;
import com.lib.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaCleanViewModel extends AndroidViewModel {
    /**
     * Positions 0 to 3 map to codes 1 to 4 in the order added, so getSortId(2) returns 3.
     */
    private List<ChatCategory> sortOptions = new ArrayList<>();
    private int mediaType;
    /**
     * Both position and mediaType are 0 until setParams is called.
     */
    private int position;
    public MutableLiveData<Boolean> scanFinished = new MutableLiveData<>();
    public MutableLiveData<TypedValue<Boolean>> scanResult = new MutableLiveData<>();

    public MediaCleanViewModel(@NonNull Application application) {
        super(application);
        sortOptions.add(new ChatCategory(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new ChatCategory(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new ChatCategory(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new ChatCategory(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to 3; getSortName behaves the same
     * way.
     */
    public int getSortId(int pos) {
        return sortOptions.get(pos).getCode();
    }

    public AdScene getInteractionAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Media types 5 and 4 each give two groups, with codes 0 and 1. Any other type, including the
     * default 0, gives a single group with code 0. A new list is built on every call.
     */
    public List<NamedCode> getMediaGroups() {
        List<NamedCode> data = new ArrayList<>();
        if (mediaType == 5) {
            data.add(new NamedCode(0, getApplication().getString(R.string.cleaner_video_chat)));
            data.add(new NamedCode(1, getApplication().getString(R.string.cleaner_video_save)));
        } else if (mediaType == 4) {
            data.add(new NamedCode(0, getApplication().getString(R.string.cleaner_image_chat)));
            data.add(new NamedCode(1, getApplication().getString(R.string.cleaner_image_save)));
        } else {
            data.add(new NamedCode(0, ""));
        }
        return data;
    }

    public void setParams(int position, int mediaType) {
        this.position = position;
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public AdScene getNativeAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public int getSortOptionCount() {
        return sortOptions.size();
    }

    public String getSortName(int pos) {
        return sortOptions.get(pos).getLabel();
    }

    /**
     * A LinkedHashMap keeps groups in the order each date key first appears. For example, files
     * from day X, day Y, then day X give two groups: X with the first and third file, and Y with
     * the second. Each group starts expanded, and an empty input gives an empty list.
     */
    public List<GroupSummary> groupByKey(List<CleanFile> files) {
        List<GroupSummary> groups = new ArrayList<>();
        Map<String, List<CleanFile>> groupMap = new LinkedHashMap<>();

        for (CleanFile file : files) {
            String key = DateUtils.formatDate(file.getLastModified());
            List<CleanFile> groupList = groupMap.get(key);
            if (groupList == null) {
                groupList = new ArrayList<>();
                groupMap.put(key, groupList);
            }
            groupList.add(file);
        }
        for (Map.Entry<String, List<CleanFile>> entry : groupMap.entrySet()) {
            GroupSummary group = new GroupSummary(entry.getKey(), entry.getValue());
            group.setExpanded(true);
            groups.add(group);
        }

        return groups;
    }

}
