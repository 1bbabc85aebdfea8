package ms.bd.core;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's maker, model, system and screen, as JSON text. */
final class DeviceInfoReader {

    private DeviceInfoReader() {
    }

    static Object read(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND).put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT)
                    .put("release", Build.VERSION.RELEASE);
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                info.put("width", metrics.widthPixels).put("height", metrics.heightPixels)
                        .put("density", metrics.densityDpi);
            }
        } catch (JSONException e) {
            // the keys and values above are always valid
        }
        return info.toString();
    }
}
