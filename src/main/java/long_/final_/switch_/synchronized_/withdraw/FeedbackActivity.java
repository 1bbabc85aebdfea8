/*
 * Feedback form that collects a problem type, a description, contact details and screenshots, and
 * submits them to the server. Screenshots are picked through the system picker. On a background
 * pool each one is re-encoded into the OBB directory or the external storage root, checked for
 * size and uploaded. imagePaths maps each local copy to its uploaded key and is shared by the
 * pool, the upload callbacks and the UI thread, so every access holds its lock. Background work
 * reaches the UI through mainHandler, and submission sends only screenshots whose upload has
 * finished.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.lib.common.utils.FileUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.dialog.WithdrawFeedbackSuccessDialog;
import com.lib.common.thread.ThreadFactoryBuilder;
import to.sdk.withdraw.manager.CosUploadHelper;
import long_.final_.withdraw.view.ScreenCaptureAdapter;
import app.core.ActivityStack;
import app.core.user.UserInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ScreenCaptureAdapter.ScreenCaptureListener {

    /**
     * Longest accepted description in characters; 501 characters are refused.
     */
    private static final int MAX_CONTENT_LENGTH = 500;

    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_PERMISSION_CODE = 999;
    /**
     * Size cap for a re-encoded screenshot: 2 * 1024 * 1024 = 2,097,152 bytes. A copy of exactly
     * that size is also refused.
     */
    private static final long MAX_IMAGE_SIZE = 2 * 1024 * 1024;

    /**
     * Zero-based spinner position. It is submitted as position + 1, and index 3 switches the
     * description hint.
     */
    private int problemTypeIndex;
    private TextView captureCountText;
    private TextView problemEditText;
    private TextView contactEditText;
    private ScreenCaptureAdapter captureAdapter;
    /**
     * The key is the local copy path. The value is that same path until the upload succeeds, then
     * the uploaded key. Guarded by its own monitor because the copy pool and the upload callbacks
     * also write it.
     */
    private ArrayMap<String, String> imagePaths = new ArrayMap<>();
    /**
     * Created lazily on the first pick and shut down in onDestroy.
     */
    private ExecutorService copyExecutor;
    /**
     * Posts adapter and count updates from background work back to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_feedback);
        StatusBarUtils.setStatusBarPadding(this, 0, findViewById(R.id.fl_title));

        final Spinner spinner = findViewById(R.id.spinner);
        String[] types = getResources().getStringArray(R.array.to_wd_feedback_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.to_item_feedback_select, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen position for submission and refreshes the hint to match it.
                problemTypeIndex = position;
                updateProblemHint();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setPopupBackgroundResource(R.drawable.to_bg_feedback_input);
        problemEditText = findViewById(R.id.et_problem);
        contactEditText = findViewById(R.id.et_contact_details);
        captureCountText = findViewById(R.id.tv_screen_capture);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The adapter starts empty and reports add and delete clicks back through onAddClick and
        // onDeleteClick.
        captureAdapter = new ScreenCaptureAdapter(this, new ArrayList<String>());
        captureAdapter.setListener(this);
        recyclerView.setAdapter(captureAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    private void updateCaptureCount() {
        // Formats the capture text with the adapter's current count and the constant 3 as its two
        // arguments.
        int pathCount = captureAdapter.getPathCount();
        captureCountText.setText(getString(R.string.to_wd_screen_capture_current, pathCount, 3));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutdown lets running copy tasks finish but refuses new ones. Removing callbacks drops
        // posted UI updates that would otherwise run after destruction.
        if (copyExecutor != null) {
            copyExecutor.shutdown();
            copyExecutor = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void updateProblemHint() {
        // The fourth type, at index 3, gets a different hint text.
        int hintRes = problemTypeIndex == 3 ? R.string.to_wd_input_problem2 : R.string.to_wd_input_problem;
        EditText editText = findViewById(R.id.et_problem);
        editText.setHint(hintRes);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            submitFeedback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitFeedback() {
        // The checks run in order and stop at the first failure: a repeated fast tap, a blank or
        // whitespace-only description, a description over 500 characters, a blank contact, or no
        // network. Only after all of them pass is the request sent.
        if (DeviceUtils.isFastClick()) {
            return;
        }
        String problem = problemEditText.getText().toString();
        String contact = contactEditText.getText().toString();
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            ToastUtil.showToast(R.string.to_wd_plz_input_feedback);
            return;
        }

        if (problem.length() > MAX_CONTENT_LENGTH) {
            ToastUtil.showToast(R.string.to_wd_size_over_500);
            return;
        }
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            ToastUtil.showToast(R.string.to_wd_plz_input_contact_details);
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }
        // Sent as position + 1, so the first spinner entry goes as "1".
        int type = problemTypeIndex + 1;
        SdkApi.doFeedbackInfo(UserInfoManager.getInstance().getNickname(), type + "", contact, problem, joinImagePaths(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String s) {
                // The success dialog is skipped if the activity is already finishing; failures
                // show the server's error text as a toast.
                if (!isFinishing()) {
                    WithdrawFeedbackSuccessDialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFailure(int code, String errorText) {
                ToastUtil.showToast(errorText);
            }
        });
    }

    /**
     * Joins the uploaded keys with commas in map order, e.g. "a" and "b" give "a,b". Entries whose
     * value is still the local path are skipped. An empty map gives "".
     */
    private String joinImagePaths() {
        StringBuilder sb = new StringBuilder();
        // Locked because upload callbacks may be rewriting values while the list is built.
        synchronized (imagePaths) {
            Iterator<Map.Entry<String, String>> iterator = imagePaths.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String path = entry.getValue();
                if (entry.getKey().equals(path)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(path);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with result data starts a copy; cancelled picks are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_PICK_IMAGE == requestCode && null != data) {
                copyImageFromUri(data.getData());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the user answers the storage request, the picker opens only if every permission
        // was granted.
        if (REQUEST_PERMISSION_CODE == requestCode && allGranted(grantResults)) {
            openImagePicker();
        }
    }

    private void copyImageFromUri(final Uri uri) {
        if (null == copyExecutor) {
            // With zero core threads and a SynchronousQueue, each task runs on an idle thread or a
            // new one, and idle threads end after 60 seconds.
            copyExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }
        copyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resolves the content URI to a file path; if no path is found, the task ends
                    // without a message.
                    String imagePath = FileUtils.getPath(FeedbackActivity.this, uri);
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    File file = new File(imagePath);

                    String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Copies go to the OBB directory when one is available, else to the external
                    // storage root.
                    String cachePath = null != FeedbackActivity.this.getObbDir() ? FeedbackActivity.this.getObbDir().getAbsolutePath() : sdcardPath;

                    String fileName = file.getName();
                    // The copy path depends only on the file name, so a second pick with the same
                    // name counts as a duplicate and is refused.
                    final String imageCopyPath = cachePath + File.separator + fileName;
                    synchronized (imagePaths) {
                        if (imagePaths.containsKey(imageCopyPath)) {
                            ToastUtil.showToast(R.string.to_wd_screen_capture_exists);
                            return;
                        }
                    }
                    // A file that does not decode as a bitmap is refused as an unsupported format.
                    Bitmap bitmap = FileUtils.getBitmapFromPath(imagePath);
                    if (null == bitmap) {
                        ToastUtil.showToast(R.string.to_wd_screen_capture_format);
                        return;
                    }
                    // Re-encode the picked image as JPEG before checking its size
                    FileUtils.saveBitmap(bitmap, imageCopyPath, 80, Bitmap.CompressFormat.JPEG);
                    File copyFile = new File(imageCopyPath);
                    // The size is checked on the re-encoded copy, not the original; an oversize
                    // copy is deleted before the refusal is shown.
                    if (copyFile.length() >= MAX_IMAGE_SIZE) {
                        FileUtils.deleteFile(copyFile);
                        ToastUtil.showToast(R.string.to_wd_screen_capture_size);
                        return;
                    }
                    synchronized (imagePaths) {
                        // Stored with the path as its own value, which marks it as not yet
                        // uploaded, so joinImagePaths leaves it out.
                        imagePaths.put(imageCopyPath, imageCopyPath);
                    }
                    // The screenshot is shown first and uploaded afterwards, so it stays visible
                    // while its upload runs.
                    notifyImageAdded(imageCopyPath);
                    editImage(imageCopyPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Replaces the local path with the uploaded key, or drops it on failure; the local copy is deleted either way
    private void editImage(final String path) {
        CosUploadHelper.upload(this, path, new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess(String key) {
                synchronized (imagePaths) {
                    // The containsKey check keeps an image the user deleted during upload from
                    // being re-added with its key.
                    if (imagePaths.containsKey(path)) {
                        imagePaths.put(path, key);
                    }
                }
                // After a successful upload only the key is needed, so the local copy is removed.
                deleteCopiedFile(path);
            }

            @Override
            public void onFailure(int code, String msg) {
                synchronized (imagePaths) {
                    // Only entries still present are reported, so a screenshot deleted during
                    // upload gives no failure toast.
                    if (imagePaths.containsKey(path)) {
                        imagePaths.remove(path);
                        // The screenshot will not be sent, so it is no longer shown or counted.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                captureAdapter.removePath(path);
                                updateCaptureCount();
                                ToastUtil.showToast(R.string.to_wd_screen_capture_upload_failed);
                            }
                        });
                    }
                }
                deleteCopiedFile(path);
            }
        });
    }

    private void deleteCopiedFile(final String path) {
        // Deletion runs on the copy pool and is skipped once onDestroy has released the pool.
        if (null != copyExecutor) {
            copyExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path);
                    FileUtils.deleteFile(file);
                }
            });
        }
    }

    private void notifyImageAdded(final String imageCopyPath) {
        // Adapter changes are made on the main thread, so the copy task posts them here.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                captureAdapter.addPath(imageCopyPath);
                updateCaptureCount();
            }
        });
    }

    private void openImagePicker() {
        // When the permission is missing it is requested instead, and onRequestPermissionsResult
        // calls back into this method once it is granted.
        if (hasStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        }
    }

    private boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install time, so no runtime check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void start(Activity activity) {
        // Opens the form from any activity with no extras.
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAddClick() {
        openImagePicker();
    }

    @Override
    public void onDeleteClick(String path) {
        // Removing the entry keeps the deleted screenshot out of the submission and makes a later
        // upload callback ignore it.
        synchronized (imagePaths) {
            imagePaths.remove(path);
        }
        updateCaptureCount();
    }

    private boolean allGranted(int[] grantResults) {
        // Returns false at the first denial; an empty array counts as granted.
        for (int grantResult : grantResults) {
            if (PackageManager.PERMISSION_DENIED == grantResult) {
                return false;
            }
        }
        return true;
    }
}
