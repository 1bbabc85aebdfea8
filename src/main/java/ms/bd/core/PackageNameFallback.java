/*
 * Registry handler that returns the held context's package name, or an empty string when no
 * context has been set.
 */
package ms.bd.core;

import android.content.Context;

final class PackageNameFallback extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        String str2;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            str2 = context.getPackageName();
        } else {
            str2 = "";
        }
        return str2;
    }
}
