/*
 * Hosts a runtime permission request for code that has no activity of its own. A caller registers
 * a callback in pendingCallbacks under a request code, then starts this activity with the type,
 * the permission list and that code as extras. The system result is matched back to the callback
 * by request code, and the activity finishes whether or not a callback was found.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.anythink.china.common.final__2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限请求 Activity。
 *
 * <p>按 Intent 中的权限列表发起系统权限请求，收到结果后移除对应回调、把结果交给它并结束自身。
 */
public class PermissionRequestActivity extends Activity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PERMISSION_LIST = "permission_list";
    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final int TYPE_PERMISSION_REQUEST = 1000;

    /**
     * Static and concurrent so callers on any thread can register before launching. Each entry is
     * removed when its result arrives, so a callback fires at most once.
     */
    public static final ConcurrentHashMap<Integer, final__2.import__2> pendingCallbacks = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        // Any other type, including a missing extra that defaults to 0, closes the activity
        // without requesting anything.
        if (type == TYPE_PERMISSION_REQUEST) {
            String[] permissionList = intent.getStringArrayExtra(EXTRA_PERMISSION_LIST);
            int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
            ActivityCompat.requestPermissions(this, permissionList, requestCode);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final__2.import__2 callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            pendingCallbacks.remove(requestCode);
            callback.onRequestPermissionsResult(permissions, grantResults);
        }
        finish();
    }
}
