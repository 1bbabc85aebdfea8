/*
 * Registry handler that returns the path of the app's installed package file. It prefers sourceDir
 * and falls back to publicSourceDir when sourceDir is null.
 */
package ms.bd.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class SourceDirProvider extends FunctionRegistry.Handler {
    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        // A null context or an unknown package throws out of handle, because nothing here catches.
        ApplicationInfo applicationInfo = packageManager
                .getApplicationInfo(context.getPackageName(), 0);
        String sourceDir = applicationInfo.sourceDir;
        if (sourceDir == null) {
            return applicationInfo.publicSourceDir;
        }
        return sourceDir;
    }
}
