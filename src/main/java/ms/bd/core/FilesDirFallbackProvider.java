/*
 * Registry handler that makes sure a subdirectory of the app's files directory exists, named by
 * the string Bridge.call returns, and returns its absolute path. The result of mkdirs is ignored,
 * so the path comes back even if creation failed.
 */
package ms.bd.core;

import android.content.Context;

import java.io.File;

final class FilesDirFallbackProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        File messageResourcesDir = new File(context.getFilesDir(), (String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
        if (!messageResourcesDir.exists()) {
            messageResourcesDir.mkdirs();
        }
        return messageResourcesDir.getAbsolutePath();
    }
}
