/*
 * Collects a feedback report and sends it to a server: a type chosen in a spinner, a problem text,
 * contact details and optional screenshots. Each picked image is re-encoded as a JPEG on a
 * background pool into app storage, shown in the list, then uploaded. The shared screenshotPaths
 * map tracks each local copy and switches its value to the returned URL once the upload succeeds.
 * The main thread, pool threads and upload callbacks all touch the map, so every access locks on
 * it, while list and counter changes are posted to the main-thread handler. Submitting validates
 * the inputs and sends only uploaded URLs.
 */
package com.lanlevio.cleaner.v.a;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.view.adapter.ScreenshotAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.thread.ThreadFactoryBuilder;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.to.base.common.MachineUtils;
import com.lib.common.utils.ThirdStageLoader;
import com.to.base.common.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.network2.Listener;
import com.to.tosdk.ServerApi;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import to.sdk.withdraw.manager.CosUploadHelper;

public class FeedbackActivity extends BaseBindingActivity implements ScreenshotAdapter.OnScreenshotListener {
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.et_problem)
    TextView mEtProblem;
    @BindView(R.id.et_contact_details)
    TextView mEtContactDetails;
    @BindView(R.id.tv_screenshot)
    TextView mTvScreenshot;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private static final int MAX_PROBLEM_LENGTH = 500;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. A re-encoded copy of this size or larger is deleted and
     * refused.
     */
    private static final long MAX_IMAGE_SIZE = 1024 * 1024 * 2;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_IMAGE = 999;

    /**
     * Keyed by the local copy's path. The value equals the key until the upload succeeds, then
     * becomes the URL. ArrayMap is not thread-safe, hence the synchronized blocks around every
     * use.
     */
    private ArrayMap<String, String> screenshotPaths = new ArrayMap<>();
    /**
     * Zero-based spinner position, starting at 0. It is sent to the server plus one.
     */
    private int selectedTypeIndex;
    private ScreenshotAdapter screenshotAdapter;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by copyScreenshot and also used for deleting files. onDestroy shuts it down
     * and clears it.
     */
    private ExecutorService copyExecutor;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setLightMode(this);
        HeaderUtils.setupHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });

        String[] typeStrings = getResources().getStringArray(R.array.feedback_type);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_feedback_select, typeStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeIndex = position;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        screenshotAdapter = new ScreenshotAdapter(this, new ArrayList<String>());
        screenshotAdapter.setOnScreenshotListener(this);
        mRecyclerView.setAdapter(screenshotAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (copyExecutor != null) {
            // Running copy tasks may finish, but the pool accepts no new tasks.
            copyExecutor.shutdown();
            copyExecutor = null;
        }
        // Drops pending list and counter updates posted by copy and upload callbacks, so they do
        // not touch the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.btn_submit)
    @SensorsDataInstrumented
    public void onClick(View v) {
        submitFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAddClick() {
        pickImage();
    }

    @Override
    public void onDeleteClick(final String path) {
        synchronized (screenshotPaths) {
            // Once the entry is gone, a later upload success finds no key and does not re-add it,
            // and joinScreenshotPaths no longer sends it.
            screenshotPaths.remove(path);
        }
        updateScreenshotCount();
    }

    private void addScreenshot(final String path) {
        // This runs on a pool thread, so the adapter and counter changes are posted to the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                screenshotAdapter.addScreenshot(path);
                updateScreenshotCount();
            }
        });
    }

    private void pickImage() {
        RxPermissions rxPermissions =  new RxPermissions(this);
        bindUntilDestroy(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A denied permission does nothing, and no message is shown.
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_IMAGE);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_IMAGE == requestCode && data != null) {
                copyScreenshot(data.getData());
            }
        }
    }

    private void copyScreenshot(final Uri uri) {
        if (copyExecutor == null) {
            // Zero core threads with a SynchronousQueue means every task gets an idle thread or a
            // new one, and idle threads end after 60 seconds.
            copyExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }

        copyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = FileUtils.getPath(FeedbackActivity.this, uri);
                    // A Uri that cannot be resolved to a file path is ignored silently.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    final File source = new File(path);
                    File dest = getObbDir();
                    final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Copies go to the app's OBB directory, or to the external storage root when
                    // that directory is unavailable.
                    String destRoot = dest != null ? dest.getAbsolutePath() : root;
                    // The destination is named after the source file name only. Two images with
                    // the same file name therefore map to one key, and the second is reported as
                    // already added.
                    String destPath = destRoot + File.separator + source.getName();
                    synchronized (screenshotPaths) {
                        // This early check avoids decoding an image that has already been added.
                        if (screenshotPaths.containsKey(destPath)) {
                            ToastUtil.showToast(R.string.screenshot_exists);
                            return;
                        }
                    }
                    Bitmap bitmap = FileUtils.loadBitmap(path);
                    if (bitmap == null) {
                        ToastUtil.showToast(R.string.screenshot_format);
                        return;
                    }
                    // Because the image is re-encoded as a JPEG at quality 80, the size limit
                    // applies to the copy, not to the picked file.
                    FileUtils.saveBitmap(bitmap, destPath, 80, Bitmap.CompressFormat.JPEG);
                    dest = new File(destPath);
                    if (dest.length() >= MAX_IMAGE_SIZE) {
                        FileUtils.deleteFile(dest);
                        ToastUtil.showToast(R.string.screenshot_size);
                        return;
                    }
                    synchronized (screenshotPaths) {
                        // Checked again because another copy task may have registered the same
                        // path while this one was decoding and writing.
                        if (screenshotPaths.containsKey(destPath)) {
                            ToastUtil.showToast(R.string.screenshot_exists);
                            return;
                        }
                        FeedbackActivity.this.screenshotPaths.put(destPath, destPath);
                    }
                    addScreenshot(destPath);
                    // The upload starts only after the entry is in the map, so the upload
                    // callbacks can find it.
                    compressScreenshot(destPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while resolving, decoding or writing is reported with the format
                    // message.
                    ToastUtil.showToast(R.string.screenshot_format);
                }
            }
        });
    }

    private void submitFeedback() {
        // Returns without any message when the user is not logged in.
        if (!ThirdStageLoader.getInstance().isLoggedIn()) {
            return;
        }
        String problem = mEtProblem.getText().toString();
        String contactDetails = mEtContactDetails.getText().toString();
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            ToastUtil.showToast(R.string.plz_input_feedback);
            return;
        }
        // Exactly 500 characters is accepted, and 501 is refused.
        if (problem.length() > MAX_PROBLEM_LENGTH) {
            ToastUtil.showToast(R.string.size_over_500);
            return;
        }
        if (TextUtils.isEmpty(contactDetails) || TextUtils.isEmpty(contactDetails.trim())) {
            ToastUtil.showToast(R.string.plz_input_contact_details);
            return;
        }

        if (!MachineUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        // The first spinner entry, position 0, is sent as "1".
        String type = String.valueOf(selectedTypeIndex + 1);
        ServerApi.postEvent(type, contactDetails, problem, joinScreenshotPaths(), new Listener() {
            public void handleSuccess(int i, String s) {
                finish();
                ToastUtil.showToast(R.string.feedback_success);
            }

            @Override
            public void onSuccess(int i, Object o) {
                // The result object is cast to String before handleSuccess closes the screen.
                handleSuccess(i, (String) o);
            }

            @Override
            public void onFailure(int i, String s) {
                // The toast shows the failure message text passed to the callback.
                ToastUtil.showToast(s);
            }
        });
    }

    private String joinScreenshotPaths() {
        // Joins the uploaded URLs with commas, e.g. "a" and "b" give "a,b". A screenshot whose
        // value is still its local path is left out. No screenshots gives "".
        synchronized (screenshotPaths) {
            Iterator<Map.Entry<String, String>> iterator = screenshotPaths.entrySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getKey().equals(entry.getValue())) {
                    continue;
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(entry.getValue());
            }
            return stringBuilder.toString();
        }
    }

    private void compressScreenshot(final String sourcePath) {
        // Uploads the local JPEG copy through CosUploadHelper. The callbacks below run when the
        // upload ends.
        CosUploadHelper.upload(this, sourcePath, new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                synchronized (screenshotPaths) {
                    // Only an entry still present is updated, so a screenshot deleted during its
                    // upload stays deleted.
                    if (screenshotPaths.containsKey(sourcePath)) {
                        screenshotPaths.put(sourcePath, url);
                    }
                }
                // The local copy is no longer needed once its URL is stored.
                deleteScreenshot(sourcePath);
            }

            @Override
            public void onFailure(int code, String msg) {
                synchronized (screenshotPaths) {
                    if (screenshotPaths.containsKey(sourcePath)) {
                        screenshotPaths.remove(sourcePath);
                        // The screenshot will not be sent, so it is no longer shown or counted.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                screenshotAdapter.removeScreenshot(sourcePath);
                                updateScreenshotCount();
                                ToastUtil.showToast(R.string.screenshot_upload_failed);
                            }
                        });
                    }
                }
                deleteScreenshot(sourcePath);
            }
        });
    }

    private void deleteScreenshot(final String path) {
        // The file is deleted on the copy pool, not on the callback's thread.
        if (copyExecutor != null) {
            copyExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFile(new File(path));
                }
            });
        }
    }

    private void updateScreenshotCount() {
        int count = screenshotAdapter.getScreenshotCount();
        // The adapter's count and the fixed value 3 are formatted into the counter text.
        mTvScreenshot.setText(getString(R.string.screenshot_current, count, 3));
    }
}
