/*
 * Downloads one URL with OkHttp into a directory, naming the file after the URL's last path
 * segment. It reports progress, then success with the saved File or failure with a message,
 * through DownloadCallback. download enqueues the request and returns the Call at once, and all
 * callbacks run on OkHttp's worker thread. One OkHttpClient is shared through the lazily created
 * instance.
 */
package com.lanlevio.cleaner.network;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static FileDownloader mInstance;
    private final OkHttpClient httpClient = new OkHttpClient();

    private FileDownloader() {
    }

    private String fileNameFrom(String url) {
        // Text after the last slash, so ".../20201027/abc" gives "abc"; any query string stays
        // part of the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static FileDownloader getInstance() {
        if (mInstance == null) {
            mInstance = new FileDownloader();
        }
        return mInstance;
    }

    /**
     * download a file through call OkHttp
     *
     * @param url      url
     * @param dirPath  dir to save file
     * @param callback call back listener
     * @return call in OkHttp
     */
    public Call download(final String url, final String dirPath, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures, including cancellation, report only the exception
                // message.
                callback.onFailure2(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    // An error status carries an error page, not the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The directory is created only when external storage is mounted; otherwise
                    // opening the file below can fail, and that failure ends in onFailure2.
                    ensureDirectory(dirPath);

                    is = response.body().byteStream();
                    // This is -1 when the server sends no length; sum then never equals total, so
                    // the loop ends only at end of stream, and the progress values come out
                    // negative.
                    long total = response.body().contentLength();
                    long sum = 0;
                    File file = new File(dirPath, fileNameFrom(url));

                    fos = new FileOutputStream(file);
                    // Stops once the announced length has been read or at end of stream, whichever
                    // comes first.
                    while (sum != total) {
                        int len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of the announced length; for example, 512 of 2048 bytes gives
                        // 512/2048*100 = 25.
                        callback.onProgress((int) (sum * 1.0f / total * 100));
                    }
                    fos.flush();

                    // Runs before the streams are closed in finally; an exception thrown inside
                    // onSuccess is caught and reported through onFailure2 as well.
                    callback.onSuccess(file);
                } catch (Exception e) {
                    callback.onFailure2(e.getMessage());
                } finally {
                    // Close errors are ignored and do not change the outcome already reported.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
        return call;
    }

    /**
     * 检测存储卡状态，可用情况下创建对应文件路径
     */
    private void ensureDirectory(final String dirPath) {
        String diskState = Environment.getExternalStorageState();
        // Does nothing when storage is not mounted; an existing directory is left as it is.
        if (diskState.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Implemented by callers; onProgress may fire once per chunk read before the final callback.
     */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(File saveFile);

        void onFailure2(String message);
    }
}
