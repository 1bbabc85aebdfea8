/*
 * Collects the runtime permissions the app still lacks and asks for them, then reports completion
 * through a PermissionCallback. The permissions checked are phone state, storage, and location
 * when the loaded app config enables it. Missing permissions go into the pendingPermissions queue.
 * On API 30 and up, and on API 29 when PhoneUtils.hasPhoneStatePermission() is true, they are
 * asked one by one; otherwise they are asked in a single system dialog. The host activity must
 * forward its permission results to onRequestPermissionsResult, which either finishes or advances
 * the queue. Completion fires whether the user grants or denies, and also fires right away when
 * nothing needs asking.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.to.base.common.PhoneUtils;
import com.to.base.network2.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.install.AppConfigLoader;

/**
 * 权限请求辅助类
 */
public class PermissionHelper {
    /**
     * 待请求的权限
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * 一次性请求所有权限的请求码
     */
    private static final int REQUEST_CODE_ALL = 9001;

    /**
     * 分步骤请求权限的请求码
     */
    private static final int REQUEST_CODE_STEPWISE = 9002;

    /**
     * 权限请求回调
     */
    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * Stored only when a request is actually sent, so that onRequestPermissionsResult can finish
     * later; the early returns in requestPermissions call the passed callback directly instead.
     */
    private PermissionCallback callback;

    /**
     * Walks the queue with one entry per system dialog, and each REQUEST_CODE_STEPWISE result
     * calls back into this method. Entries already granted are skipped by recursing, and an empty
     * queue ends with onComplete. Example: with [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE]
     * pending, the phone prompt shows, its result asks for storage, and the next result finds the
     * queue empty.
     */
    private void requestNext(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String permission = pendingPermissions.remove(0);
            if (ContextCompat.checkSelfPermission(activity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permission},
                        REQUEST_CODE_STEPWISE
                );
            } else {
                requestNext(activity);
            }
        } else if (null != callback) {
            callback.onComplete();
        }
    }

    /**
     * 请求所需权限，无需请求时直接执行回调
     *
     * @param ignoreConfig 为 true 时不检查配置开关，直接请求
     * @param callback     权限请求完成回调
     */
    public void requestPermissions(Activity activity, boolean ignoreConfig, PermissionCallback callback) {
        // Runtime permissions only exist from API 23, so older devices complete at once.
        if (Build.VERSION.SDK_INT < 23) {
            if (null != callback) {
                callback.onComplete();
            }
            return;
        }

        // 检查需要请求的权限是否存在
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        AppInfo appInfo = AppConfigLoader.appConfig;
        if (null != appInfo && appInfo.isLocationEnabled()) {
            // 位置获取与否取决于配置是否打开
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // 需要请求的权限均已授权，直接执行回调
        if (pendingPermissions.size() == 0) {
            if (null != callback) {
                callback.onComplete();
            }
            return;
        }

        // 非强制请求时，仅在配置允许时才请求权限
        if (!ignoreConfig) {
            // Unless ignoreConfig is set, a missing config or a false isMultiRequest() skips
            // asking and still completes.
            AppInfo config = AppConfigLoader.appConfig;
            if (null == config || !config.isMultiRequest()) {
                if (null != callback) {
                    callback.onComplete();
                }
                return;
            }
        }
        this.callback = callback;
        if (canSkipPermissionCheck()) {
            requestNext(activity);
        } else {
            requestAllPending(activity);
        }
    }

    /**
     * 为 true 时逐个请求权限，否则一次性请求所有权限
     */
    private boolean canSkipPermissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return PhoneUtils.hasPhoneStatePermission();
        }
        return false;
    }

    private void requestAllPending(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String[] permissions = new String[pendingPermissions.size()];
            pendingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQUEST_CODE_ALL
            );
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults are not read. A batch result completes even if every permission was denied,
        // and a step result just moves on to the next entry. Other request codes are ignored.
        if (REQUEST_CODE_ALL == requestCode) {
            if (null != callback) {
                callback.onComplete();
            }
        } else if (REQUEST_CODE_STEPWISE == requestCode) {
            requestNext(activity);
        }
    }

}
