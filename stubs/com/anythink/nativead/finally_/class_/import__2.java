// Stand-in for AnyThink's native material (com.anythink.nativead.finally_.class_.import__2 in this
// tree; an ad SDK that no registry serves): the plain placeholder as a template ad, a solid shape
// with a word that brings its own view.
package com.anythink.nativead.finally_.class_;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import adstub.StandInAds;

public class import__2 {

    private final Context context;
    private View closeView;

    public import__2(Context context) {
        this.context = context;
    }

    public String getAdFrom() {
        return "AnyThink";
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "A plain placeholder ad";
    }

    public String getMainImageUrl() {
        return "";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdMediaView(View parent, int width) {
        return StandInAds.placeholder(context, "Ad");
    }

    public String getAdChoiceIconUrl() {
        return "";
    }

    public String getIconImageUrl() {
        return "";
    }

    public View getAdIconView() {
        return null;
    }

    public boolean isNativeExpress() {
        return true;
    }

    /** Takes the view that closes the ad. */
    public void setExtraInfo(import__3 extraInfo) {
        closeView = extraInfo.closeView;
    }

    public View closeView() {
        return closeView;
    }

    /** Extra views of the ad. */
    public static class import__3 {
        View closeView;

        public static class import__4 {
            private final import__3 built = new import__3();

            /** The close view. */
            public import__4 import__5(View closeView) {
                built.closeView = closeView;
                return this;
            }

            public import__3 import__8() {
                return built;
            }
        }
    }
}
