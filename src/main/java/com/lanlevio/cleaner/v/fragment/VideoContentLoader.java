/*
 * Builds a content-page fragment from KsAdSDK: it makes a scene from a fixed id, asks the SDK's
 * load manager for a content page, enables its add-sub option and returns that page's fragment.
 */
package com.lanlevio.cleaner.v.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.lib.common.utils.LogUtils;

public class VideoContentLoader {

    private static final String CONTENT_TYPE = "VIDEO_CONTENT";

    public Fragment createFragment(Activity activity) {
        LogUtils.d(CONTENT_TYPE, "getFragment");
        KsScene scene = new KsScene.Builder(5059003988L).build();
        // Returns null when the SDK has no load manager, so callers must handle a missing
        // fragment; the activity argument is not read.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setAddSubEnable(true);
        return contentPage.getFragment();
    }
}
