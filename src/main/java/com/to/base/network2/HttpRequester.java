/*
 * Sends signed JSON POST requests and hands back the server's decrypted data. Each call wraps the
 * params in an envelope with the api name, caller id, a random request id, a timestamp and
 * traceId, then signs it and posts it. A status-200 reply has its data field decrypted with the
 * key and IV from setAesKeys. requestSync works on the calling thread, while the enqueue methods
 * run a RequestTask on the pool that can retry transport failures and posts its callbacks to the
 * main thread.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;

import com.to.base.common.Logger;
import com.to.base.common.RandomUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.lib.common.thread.ThreadFactoryBuilder;

import org.json.JSONObject;

public final class HttpRequester {

    public static String logTag = "http_post2";
    public static boolean loggingEnabled;
    /**
     * Sent in every envelope and covered by the signature; it stays empty until assigned.
     */
    public static String traceId = "";

    /**
     * Five core threads serve a queue of up to 1024 tasks. ThreadPoolExecutor only starts extra
     * threads, up to 200, once that queue is full, and with a keep-alive of 0 those extra threads
     * end as soon as they are idle.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(5, 200, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1024), new ThreadFactoryBuilder().setNameFormat("http-pool-%d").build());

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These defaults are used for response decryption until setAesKeys replaces them. Both are
     * static and shared by every request.
     */
    private static String aesRespKey = "AES_RESP_KEY";
    private static String aesRespIv = "AES_RESP_IV";

    /**
     * Numbered once per RequestTask and once per requestSync call to build the tag that groups one
     * request's log lines.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();

    public static final void setAesKeys(String key, String iv) {
        aesRespKey = key;
        aesRespIv = iv;
    }

    /**
     * The address is url followed by api, while api alone goes into the envelope. isRetry decides
     * whether transport failures are retried.
     */
    public static final void enqueue(String url, String api, boolean isRetry, Map<String, Object> params, Listener<String> callback) {
        submit(new RequestTask(url + api, api, params, isRetry, callback));
    }

    public static final void enqueueWithRetry(String url, String api, Map<String, Object> params, Listener<String> callback) {
        submit(new RequestTask(url + api, api, params, true, callback));
    }

    public static final void submit(RequestTask task) {
        executor.execute(task);
    }

    /**
     * Blocks the calling thread for the whole exchange, up to the 5 s connect and 8 s read
     * timeouts. It returns the ApiResponse directly, with no retry and no main-thread posting.
     */
    public static final ApiResponse requestSync(String url, String api, Map<String, Object> params) {
        String requestTag = "【" + requestCounter.incrementAndGet() + "】";
        return doPost(requestTag, url + api, api, params);
    }


    /**
     * Never throws. Any exception becomes an ApiResponse with code -1 and the exception message,
     * and a non-200 HTTP status becomes one carrying the HTTP code and response message.
     */
    private static final ApiResponse doPost(String requestTag, String url, String api, Map<String, Object> entity) {
        HttpURLConnection conn = null;
        // A null map is replaced so the later steps can add to it. A non-null map is changed in
        // place, so the caller's map gains linkFlag and has its null values replaced.
        if (entity == null) {
            entity = new HashMap<>();
        }
        Set<String> keySet = entity.keySet();
        for (String key : keySet) {
            // Null values become empty strings before signing, so the signature and the posted
            // param object see the same values. Replacing the value of an existing key leaves the
            // key set being iterated intact.
            if (entity.get(key) == null) {
                entity.put(key, "");
            }
        }

        entity.put("linkFlag", "1");

        try {
            Logger.logDebug(logTag, requestTag, "URL", url);
            JSONObject root = new JSONObject();
            root.put("api", api);
            root.put("caller", SdkApi.appId);
            root.put("requestId", RandomUtils.randomString(8).toUpperCase());
            root.put("time", String.valueOf(System.currentTimeMillis()));
            root.put("traceId", traceId);
            // The signature is computed while the envelope holds only its five header fields,
            // before sign and param are added. It covers those fields merged with every entity
            // entry.
            root.put("sign", signParams(root, entity));
            JSONObject param = new JSONObject();
            Set<String> keySet2 = entity.keySet();
            for (String key2 : keySet2) {
                param.put(key2, entity.get(key2));
            }
            root.put("param", param);
            String rawString = root.toString();
            Logger.logDebug(logTag, requestTag, "request", rawString);
            URL realUrl = new URL(url);

            // 打开和URL之间的连接
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestProperty("Content-Type", "application/json");
            // 设定请求的方法为"POST"，默认是GET
            conn.setRequestMethod("POST");

            // 设置超时
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(8000);

            // 设置是否向httpUrlConnection输出，设置是否从httpUrlConnection读入
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // 不使用缓存
            conn.setUseCaches(false);
            // 获取URLConnection对象对应的输出流
            PrintWriter out = new PrintWriter(conn.getOutputStream());

            // 发送请求参数
            out.write(rawString);

            // flush输出流的缓冲
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer responseStrBuilder = new StringBuffer();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }
                streamReader.close();
                in.close();
                JSONObject resp = new JSONObject(responseStrBuilder.toString());
                int status = resp.optInt("status");
                String apiMsg = resp.optString("msg");
                String data = null;
                // The data field is decrypted only when the body's own status is 200. For any
                // other status, data stays null and only status and msg are passed on.
                if (status == 200) {
                    data = resp.optString("data");
                    Logger.logDebug(logTag, requestTag, "data before decrypt", data);
                    data = AesUtils.decrypt(data, aesRespKey, aesRespIv);
                }
                return new ApiResponse(responseCode, null, status, apiMsg, data);
            } else {
                return new ApiResponse(responseCode, conn.getResponseMessage(), -1, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse(-1, e.getMessage(), -1, null, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Merges the envelope fields and the entity into one map for SignUtils.sign with
     * SdkApi.apiPath. Entity entries are added last, so an entity key equal to an envelope key,
     * such as "time", overrides it in the signed map.
     */
    private static String signParams(JSONObject requestBody, Map<String, Object> entity) {
        Map<String, Object> params = new HashMap<>();

        // 从 JSONObject 中提取参数
        Iterator<String> keys = requestBody.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, requestBody.opt(key));
        }

        // 从 entity 中提取参数
        if (entity != null && !entity.isEmpty()) {
            params.putAll(entity);
        }

        return SignUtils.sign(params, SdkApi.apiPath);
    }

    public static final class RequestTask implements Runnable {

        /**
         * Sets the delay before each retry: 5 s, then 10 s, then 30 s, so a task makes at most
         * four attempts.
         */
        static final int[] RETRY_DELAYS_MS = new int[]{5000, 10000, 30000};

        static final int RETRY_COUNT = RETRY_DELAYS_MS.length;

        private String url;
        private String api;
        private Map<String, Object> params;
        private Listener<String> callback;
        private boolean retryEnabled;
        private String requestTag;

        public RequestTask(String url, String api, Map<String, Object> params, boolean retryEnabled, Listener<String> callback) {
            this.url = url;
            this.api = api;
            this.params = params;
            this.retryEnabled = retryEnabled;
            this.callback = callback;
            this.requestTag = "【" + requestCounter.incrementAndGet() + "】";
        }

        public Map<String, Object> getParams() {
            return params;
        }

        /**
         * Counts the retries already made. It only changes inside the delayed main-thread
         * runnable, just before the task is resubmitted.
         */
        int retryAttempt;

        @Override
        public void run() {
            // Each attempt reuses the same params map, which the first doPost already filled with
            // linkFlag and empty strings. A new random requestId and time are generated every
            // time.
            ApiResponse apiResponse = doPost(requestTag, url, api, params);
            // Only a result for which isSuccess is false leads to retryOrFail; a result whose
            // count is not 200 goes straight to onFailure and is never retried.
            if (apiResponse.isSuccess()) {
                int apiStatus = apiResponse.count;
                if (apiStatus == 200) {
                    onSuccess(apiStatus, apiResponse.extra);
                } else {
                    onFailure(apiStatus, apiResponse.data);
                }
            } else {
                retryOrFail(apiResponse.code, apiResponse.message);
            }
        }

        private void retryOrFail(final int httpCode, final String httpMsg) {
            final int NOT_200_HTTP_CODE = httpCode;
            final String NOT_200_HTTP_MSG = httpMsg;
            // With retryAttempt 0, a rerun is scheduled after 5000 ms and the counter becomes 1;
            // at 1 it waits 10000 ms and at 2 it waits 30000 ms. At 3 the check fails and the last
            // HTTP code and message are reported. With retries disabled, the first failure is
            // reported at once.
            if (retryEnabled && (retryAttempt < RETRY_COUNT)) {
                final int delay = RETRY_DELAYS_MS[retryAttempt];
                Logger.logDebug(logTag, requestTag, httpCode, httpMsg, (delay / 1000) + "秒后进行第" + (retryAttempt + 1) + "次重试");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryAttempt++;
                        Logger.logDebug(logTag, requestTag, ("开始第" + retryAttempt + "次重试"));
                        submit(RequestTask.this);
                    }
                }, delay);
            } else {
                onFailure(NOT_200_HTTP_CODE, NOT_200_HTTP_MSG);
            }
        }

        private void onSuccess(final int code, final String data) {
            Logger.logDebug(logTag, requestTag, "response(decrypt)", "success", data);
            // Both outcomes are posted to the main thread, and a null callback drops the result
            // after it is logged.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(code, data);
                    }
                }
            });
        }

        private void onFailure(final int code, final String message) {
            Logger.logDebug(logTag, requestTag, "response", "fail", code, message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        }
    }

}
