// Stand-in for com.anythink.basead.ui.MediaAdView, the media view of a native ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MediaAdView extends FrameLayout {

    public interface CloseViewListener {
        void onClickCloseView();
    }

    public MediaAdView(Context context, Object adSource, Object adRequest, boolean renderCloseView, CloseViewListener listener) {
        super(context);
    }

    public void init(int width, int height) {
    }

    public List<View> getClickViews() {
        List<View> views = new ArrayList<>();
        views.add(this);
        return views;
    }
}
