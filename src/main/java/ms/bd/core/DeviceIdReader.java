package ms.bd.core;

import android.content.Context;
import android.provider.Settings;

/** The device's Android id, or "" without a context. */
final class DeviceIdReader {

    private DeviceIdReader() {
    }

    static Object read(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
