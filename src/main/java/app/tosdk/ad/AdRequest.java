package app.tosdk.ad;

import com.to.adsdk.nativead.render.NativeAdStyleBase;

/**
 * What a screen asks the ad facade for: the scene (its id names the placements in the ad plan),
 * a title for the logs, and for native ads the style, its colour and the view's size.
 */
public class AdRequest {

    private String action;
    private String title;
    private int priority;
    private int index;
    private int slotType;
    private int weight;
    private NativeAdStyleBase adsConfig;

    /** The scene id. */
    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    /** The native style (2..8), 0 for the placement's own. */
    public int getPriority() {
        return priority;
    }

    /** The native style's colour, 0 for its own. */
    public int getIndex() {
        return index;
    }

    /** Width and height of the ad view. */
    public int getSlotType() {
        return slotType;
    }

    public int getWeight() {
        return weight;
    }

    /** A style object that replaces the one the style number names. */
    public NativeAdStyleBase getAdsConfig() {
        return adsConfig;
    }

    @Override
    public String toString() {
        return "AdRequest{scene=" + action + ", title=" + title + ", style=" + priority + "}";
    }

    /** The screens name the same fields in several ways: each alias sets one field. */
    public static class Builder {
        protected final AdRequest request = new AdRequest();

        public Builder setSceneId(String sceneId) {
            request.action = sceneId;
            return this;
        }

        public Builder setAdSceneId(String sceneId) {
            return setSceneId(sceneId);
        }

        public Builder setPlacementId(String sceneId) {
            return setSceneId(sceneId);
        }

        public Builder setPosId(String sceneId) {
            return setSceneId(sceneId);
        }

        public Builder setAdId(String sceneId) {
            return setSceneId(sceneId);
        }

        public Builder setTitle(String title) {
            request.title = title;
            return this;
        }

        public Builder setDesc(String title) {
            return setTitle(title);
        }

        public Builder setSceneDesc(String title) {
            return setTitle(title);
        }

        public Builder setAdSceneDesc(String title) {
            return setTitle(title);
        }

        public Builder setScene(String title) {
            return setTitle(title);
        }

        public Builder setType(int style) {
            request.priority = style;
            return this;
        }

        public Builder setAdStyle(int style) {
            return setType(style);
        }

        public Builder setAdType(int style) {
            return setType(style);
        }

        public Builder setCount(int style) {
            return setType(style);
        }

        public Builder setAdCount(int style) {
            return setType(style);
        }

        /** The ad view's width and height; a height of 0 lets the ad choose. */
        public Builder setSize(int width, int height) {
            request.slotType = width;
            request.weight = height;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }

    /** The same request, as the dialogs build it. */
    public static class LotteryDialogConfigBuilder extends Builder {
    }
}
