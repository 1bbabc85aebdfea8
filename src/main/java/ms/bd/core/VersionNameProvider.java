/*
 * Registry handler, registered under 65537, that reads the app's versionName from PackageManager.
 * Any throwable, including a null held context or an unknown package, gives an empty string.
 */
package ms.bd.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class VersionNameProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        String str2;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName itself may be null, and it is returned as it is.
            str2 = pInfo.versionName;
        } catch (Throwable th) {
            String message = (String) Bridge.call(16777217, 0, 0, "", new byte[]{42, 62});
            str2 = "";
        }
        return str2;
    }
}
