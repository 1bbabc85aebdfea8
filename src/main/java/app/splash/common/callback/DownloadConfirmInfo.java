package app.splash.common.callback;

/**
 * An app download an ad asks the user to confirm: what is downloaded and from where.
 */
public class DownloadConfirmInfo {

    public final String appName;
    public final String downloadUrl;

    public DownloadConfirmInfo(String appName, String downloadUrl) {
        this.appName = appName;
        this.downloadUrl = downloadUrl;
    }
}
