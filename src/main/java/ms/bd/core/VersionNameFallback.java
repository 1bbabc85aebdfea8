/*
 * Registry handler that returns the app's versionName, or an empty string if the lookup throws,
 * which includes a null held context. A null versionName is returned as null.
 */
package ms.bd.core;

import android.content.Context;

final class VersionNameFallback extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        String str2;
        Context context = AppContextHolder.getInstance().getContext();
        try {
            str2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            str2 = "";
        }
        return str2;
    }
}
