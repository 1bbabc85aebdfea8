// Stand-in for long_.extends_.import_.import_.class__2, the Kuaishou ad SDK's manifest reader (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package long_.extends_.import_.import_;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class class__2 {

    /** A meta-data value of the app's manifest, or "" when it has none. */
    public static String class__4(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
