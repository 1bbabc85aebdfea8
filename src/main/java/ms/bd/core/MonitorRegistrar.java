/*
 * Binds function IDs to handlers in FunctionRegistry and uses FeatureFlags to pick the HTTP client
 * and the monitoring back end. It installs the chosen dispatcher as MonitorDispatcher's instance.
 * copyAssetsTo copies an asset directory tree or a single asset file to a filesystem path for
 * AssetCopyProvider.
 */
package ms.bd.core;

import android.content.Context;

import com.bytedance.mobsec.matrix.net.DefaultHttpClient;
import com.bytedance.mobsec.matrix.net.HttpClient;
import com.bytedance.mobsec.matrix.net.TTNetHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class MonitorRegistrar {

    public static void registerAll() {
        // 注册functionid和function映射关系
        FunctionRegistry.register(65537, new VersionNameProvider());
        FunctionRegistry.register(65538, new PackageNameProvider());
        FunctionRegistry.register(65539, new FilesDirProvider());
        FunctionRegistry.register(65540, new AssetCopyProvider());

        // 每个函数对应一个ID

        HttpClient httpClient;
        if (FeatureFlags.useTtNet()) {
            httpClient = new TTNetHttpClient();
        } else {
            httpClient = new DefaultHttpClient();
        }

        // The same client instance is registered under all three network IDs.
        FunctionRegistry.register(196609, httpClient);
        FunctionRegistry.register(196610, httpClient);
        FunctionRegistry.register(196611, httpClient);

        MonitorDispatcher monitorDispatcher;
        if (FeatureFlags.useSdkMonitor()) {
            monitorDispatcher = new SdkMonitorReporter();
        } else {
            monitorDispatcher = new NoopMonitor();
        }

        // setInstance runs before the dispatcher is registered, so ApiTimer reports can reach it
        // as soon as its IDs can be called.
        MonitorDispatcher.setInstance(monitorDispatcher);

        FunctionRegistry.register(131073, monitorDispatcher);
        FunctionRegistry.register(131074, monitorDispatcher);
    }

    static boolean copyAssetsTo(Context context, String srcPath, String dstPath) {
        boolean rst = true;
        try {
            String fileNames[] = context.getAssets().list(srcPath);
            // AssetManager.list gives the children of a directory and an empty array for a plain
            // file, which is how the two cases are told apart. An empty directory is therefore
            // handled as a file, and opening it fails.
            if (fileNames.length > 0) {
                File file = new File(dstPath);
                file.mkdirs();
                for (String fileName : fileNames) {
                    // Each child path is the parent, then the separator string from Bridge.call,
                    // then the child name. The return value of the recursive call is discarded, so
                    // a failure below does not change rst.
                    copyAssetsTo(context,
                            srcPath + (String) Bridge.call(16777217, 0, 0, "", new byte[]{}) + fileName,
                            dstPath + (String) Bridge.call(16777217, 0, 0, "", new byte[]{}) + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(srcPath);
                FileOutputStream fos = new FileOutputStream(new File(dstPath));
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            String message = (String) Bridge.call(16777217, 0, 0, "", new byte[]{});
            // Any exception during listing, opening, reading or writing makes the result false.
            rst = false;
        }

        return rst;
    }
}
