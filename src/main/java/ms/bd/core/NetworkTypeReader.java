package ms.bd.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on: "wifi", "mobile", "other" or "none". */
final class NetworkTypeReader {

    private final Context context;

    private NetworkTypeReader(Context context) {
        this.context = context;
    }

    static NetworkTypeReader getInstance(Context context) {
        return new NetworkTypeReader(context);
    }

    Object getNetworkType() {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }
}
