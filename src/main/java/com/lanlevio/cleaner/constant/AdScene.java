package com.lanlevio.cleaner.constant;

/**
 * The app's ad scenes: the scene id the backend's ad plan is keyed by, and how the scene is
 * described in requests and reports.
 */
public enum AdScene {
    NATIVE_INTERNAL("native_internal", "in-app native"),
    NATIVE_EXTERNAL("native_external", "out-of-app native"),
    NATIVE_EXTERNAL2("native_external2", "out-of-app native 2"),
    NATIVE_OUTSIDE("native_outside", "native from an outside entry"),
    NATIVE_RESULT_BACK("native_result_back", "native on leaving a result"),
    NATIVE_INTERNAL_FEEDS("native_internal_feeds", "in-app news feed"),
    NATIVE_EXTERNAL_FEEDS("native_external_feeds", "out-of-app news feed"),
    INTERACTION_VIDEO_INTERNAL("interaction_video_internal", "in-app full-screen video"),
    INTERACTION_VIDEO_OUTSIDE("interaction_video_outside", "full-screen video from an outside entry"),
    REWARD_VIDEO_INTERNAL("reward_video_internal", "in-app reward video");

    private final String adSceneId;
    private final String adSceneDesc;

    AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    /** The scene a description names; the in-app native scene when none does. */
    public static AdScene createAdScene(String adSceneDesc) {
        for (AdScene scene : values()) {
            if (scene.adSceneDesc.equals(adSceneDesc)) {
                return scene;
            }
        }
        return NATIVE_INTERNAL;
    }
}
