package com.to.base.common;

import com.lib.common.utils.FileUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatManager {
    private static String logPath;
    private static LogcatManager instance;
    private LogcatWriter writer = null;
    private int pid;
    private Context context;
    private String loggedDates;

    public static LogcatManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new LogcatManager(ctx);
        }
        return instance;
    }

    private LogcatManager(Context ctx) {
        init(ctx);
        pid = android.os.Process.myPid();
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        logPath = (context.getObbDir() != null ? context.getObbDir().getAbsolutePath() : externalPath) + "/ToSdk_Log";
        Logger.logDebug("ToSdk", "logcat local path = " + logPath);
        SharedPreferences preferences = ctx.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE);
        loggedDates = preferences.getString("sp_key_logcat_dates", "");
        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // clear the log folder once logs of seven days exist and none of them is from today
            if (!TextUtils.isEmpty(loggedDates) && loggedDates.contains(",")
                    && loggedDates.split(",").length>=7 && !loggedDates.contains(getDateString())) {
                FileUtils.deleteDirectory(logPath);
                file.mkdirs();
                loggedDates = "";
            }
        }
    }

    public void startLogging() {
        if (writer == null) {
            writer = new LogcatWriter(String.valueOf(pid), logPath);
            writer.start();
        }
    }

    public void stop() {
        if (writer != null) {
            writer.stopWriting();
            writer = null;
        }
    }

    public String getDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    private class LogcatWriter extends Thread {

        private volatile Process process;
        private BufferedReader reader = null;
        private volatile boolean running = true;
        private String filterTag;
        private FileOutputStream output = null;
        String command;

        public LogcatWriter(String n, String logDir) {
            filterTag = n;
            try {
                String today = getDateString();
                if (TextUtils.isEmpty(loggedDates)) {
                    loggedDates = today;
                } else if (!loggedDates.contains(today)) {
                    loggedDates = loggedDates + "," + today;
                }
                SharedPreferences preferences = context.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE);
                preferences.edit().putString("sp_key_logcat_dates", loggedDates).apply();
                output = new FileOutputStream(new File(logDir, "log-" + today + ".txt"), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            command = "logcat *:d | grep \"(" + filterTag + ")\"";

        }

        public void stopWriting() {
            running = false;
            Process p = process;
            if (p != null) {
                p.destroy();
            }
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if (output != null && line.contains(filterTag)) {
                        output.write((line + "\r\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }
}
