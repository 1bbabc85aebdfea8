/*
 * Uploads a local file to Tencent Cloud COS and reports the outcome through UploadCallback. upload
 * checks the arguments, the file and network availability in that order, and reports the first
 * failure synchronously with one of the ERROR_ codes. It then starts a transfer on a lazily built,
 * shared TransferManager. The object key is generated per call, and CosCredentialProvider requests
 * temporary credentials from the backend through SdkApi.getCosSign whenever the COS SDK asks for
 * them.
 */
package to.sdk.withdraw.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.RandomUtils;
import com.to.base.network2.ApiResponse;
import com.to.base.network2.CosSignResult;
import com.to.base.network2.SdkApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.ActivityStack;

/**
 * 腾讯云COS上传辅助类
 *  tencent cos upload
 */

public class CosUploadHelper {

    // 存储空间
    private static final String BUCKET_NAME = "user-YOUR_APPID";
    // 地域信息
    private static final String REGION = "ap-guangzhou";

    private static final String TAG = "TcCosHelper";
    /**
     * Built on first use by getTransferManager and reused for every later upload; only the region
     * is configured on it, and the bucket is passed with each upload.
     */
    private static TransferManager transferManager;

    // 成功
    public static final int CODE_OK = 0;
    // 路径为空
    public static final int ERROR_PATH_NULL = -1;
    // 无效文件，不为文件
    public static final int ERROR_INVALID_FILE = -2;
    // 服务错误
    public static final int ERROR_SERVICE = -3;
    // 网络错误
    public static final int ERROR_NETWORK = -4;

    /**
     * Wires the region config, the backend-backed credential provider and the application context
     * into one CosXmlService, then wraps it in a TransferManager with default transfer settings.
     */
    private static TransferManager getTransferManager() {
        if (transferManager == null) {
            CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                    .setRegion(REGION)
                    .setDebuggable(false)
                    .builder();
            CosCredentialProvider cosCredentialProvider = new CosCredentialProvider();
            CosXmlService cosXmlService = new CosXmlService(ActivityStack.getApplication(), config, cosCredentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            transferManager = new TransferManager(cosXmlService, transferConfig);
        }
        return transferManager;
    }

    public static void upload(Context context, String path, UploadCallback callback) {
        // Without a context or a callback the call only logs and returns, so no callback is ever
        // invoked.
        if (context == null || callback == null) {
            Logger.logDebug("ToSdk", TAG, "context || callback is null!");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            callback.onFailure(ERROR_PATH_NULL, "path is null");
            return;
        }

        File file = new File(path);
        // A missing path and a directory are both reported as ERROR_INVALID_FILE.
        if (file.isDirectory() || !file.exists()) {
            callback.onFailure(ERROR_INVALID_FILE, "file is directory or no exists");
            return;
        }
        if (!MachineUtils.isNetworkAvailable(context)) {
            callback.onFailure(ERROR_NETWORK, "network error");
            return;
        }

        Logger.logDebug("ToSdk", TAG, "file path = " + path);
        // The null upload id starts a new upload instead of resuming an earlier one; the state and
        // progress listeners set next only log.
        final COSXMLTask cosxmlTask = getTransferManager().upload(BUCKET_NAME, buildObjectKey(context), path, null);
        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.logDebug("ToSdk", TAG, "onStateChanged : state = " + state);
            }
        });

        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                Logger.logDebug("ToSdk", TAG, "onProgress : key = " + complete + " ||| target = " + target);
            }
        });

        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logDebug("ToSdk", TAG, "onSuccess", "accessUrl = " + result.accessUrl);
                callback.onSuccess(result.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Logger.logDebug("ToSdk", TAG, "onFail : ",
                        "CosXmlClientException = " + ((clientException != null) ? clientException.errorCode : "-1") + "||" + ((clientException != null) ? clientException.getMessage() : "unknown error"));
                Logger.logDebug("ToSdk", TAG, "onFail : ",
                        "CosXmlServiceException = " + ((serviceException != null) ? serviceException.toString() : "unknown error"));
                callback.onFailure(ERROR_SERVICE, (clientException != null) ? clientException.getMessage() : "unknown error");
            }
        });
    }

    private static String buildObjectKey(Context context) {

        // Produces a key shaped like image/feedback/<package>/<yyyyMMdd>/<deviceId>/<millis><8
        // random chars>. The millisecond time and the random string are joined without a
        // separator, and Locale.US fixes the date formatting regardless of the device locale.
        return ("image" + File.separator + "feedback" + File.separator + context.getPackageName() + File.separator +
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + File.separator +
                MachineUtils.getDeviceId(context) + File.separator + System.currentTimeMillis() + RandomUtils.randomString(8));

    }

    /**
     * Receives the result of one upload: onSuccess gets the COS access URL, and onFailure gets one
     * of the ERROR_ constants and a message.
     */
    public interface UploadCallback {
        void onSuccess(String url);
        void onFailure(int errorCode, String msg);
    }

    /**
     * Credential source for the COS service; the COS SDK's lifecycle provider calls
     * fetchNewCredentials when it needs a key pair and a session token.
     */
    static class CosCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * 从后台获取临时密钥
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            ApiResponse response = SdkApi.getCosSign();
            // Credentials are built only when the call succeeded, count is 200 and credentials are
            // present. Otherwise an exception is thrown.
            if (response != null && response.isSuccess() && response.count == 200) {
                CosSignResult result = CosSignResult.fromJson(response.extra);
                if (result !=null && result.getCredentials() !=null) {
                    String tmpSecretId = result.getCredentials().getSecretId();
                    String tmpSecretKey = result.getCredentials().getSecretKey();
                    String sessionToken = result.getCredentials().getSessionToken();
                    // The start and expiry times from the sign result become the credential's
                    // validity window and are passed as begin time, then expiry.
                    long expiredTime = result.getExpiredTime();
                    long timestamp = result.getStartTime();
                    return new SessionQCloudCredentials(
                            tmpSecretId,
                            tmpSecretKey,
                            sessionToken,
                            timestamp,
                            expiredTime);
                }
            }
            throw new QCloudClientException("fetch cos credentials failed, count = "
                    + (response != null ? String.valueOf(response.count) : "null response"));
        }
    }
}
