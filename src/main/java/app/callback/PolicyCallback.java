package app.callback;

/**
 * What the user answered on the ad SDK's privacy policy page.
 */
public interface PolicyCallback {

    void onAgree();

    void onResult(int code);
}
