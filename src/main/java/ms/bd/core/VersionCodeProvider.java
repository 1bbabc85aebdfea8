/*
 * Registry handler that returns the app's versionCode as a boxed Integer. It returns -1 when the
 * lookup throws, which includes the case where no context is held.
 */
package ms.bd.core;

import android.content.Context;

final class VersionCodeProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        int versionCode;
        Context context = AppContextHolder.getInstance().getContext();
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable th) {
            versionCode = -1;
        }
        return versionCode;
    }
}
