/*
 * Static helpers for Android app and package tasks: reading version, label and icon data for
 * installed packages or APK files, launching apps, store pages, URIs, files, settings and the home
 * screen through Intents, and querying running processes, services and tasks through
 * ActivityManager. Most methods take a Context and keep no state between calls. The APK-file
 * helpers use the package manager of BaseApplication.getInstance() instead. State shared across
 * calls is limited to the static tag string and the last-click timestamp used by
 * isFastDoubleClick. The FileProvider helpers on API 24 and up need a provider declared under
 * packageName plus the given suffix, or ".provider" for getUriForFile.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lib.common.text.StringTable;
import com.lib.common.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppUtils {

    /**
     * Log tag used when getPackageVersionCode cannot find the requested package.
     */
    public static final String TAG = "AppUtils";
    private static String sCachedName;
    private static String sCustomTag;

    /**
     * Stored in a static field with no synchronization, so the latest call wins; getCustomTag
     * returns null until this has been called.
     */
    public static void setCustomTag(String tag) {
        sCustomTag = tag;
    }

    public static String getCustomTag() {
        return sCustomTag;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static void openAppMarket(Context context) {
        openMarketForPackage(context, context.getPackageName());
    }

    /**
     * Returns -1 for a null context or name, for a package that is not found (which is also
     * logged), and for any other exception. GET_UNINSTALLED_PACKAGES also matches packages removed
     * while keeping their data.
     */
    public static int getPackageVersionCode(Context g, String packageName) {
        if (null == g || null == packageName) return -1;
        int packageVc = -1;
        try {
            PackageManager pm = g.getPackageManager();
            packageVc = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).versionCode;
        } catch (NameNotFoundException e) {
            LogUtils.e(TAG, "Error :" + packageName + " is not exist.");
        } catch (Exception e) {
            // 防止不可预期的崩溃
        }
        return packageVc;
    }

    /**
     * Parses an APK file that need not be installed, using the application-wide package manager.
     * Returns null when the archive cannot be parsed or when loading the icon throws.
     */
    public static Drawable getApkIcon(final String path) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            try {
                return appInfo.loadIcon(pm);
            } catch (final Exception e) {
            }
        }
        return null;
    }

    /**
     * Reports 0 rather than -1 when the own package cannot be found, unlike getPackageVersionCode.
     */
    public static int getAppVersionCode(final Context context) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAppVersionName(final Context context) {
        // Placeholder returned only when the lookup throws NameNotFoundException.
        String versionName = "unknow version name";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Tries to start the app only after isAppInstalled confirms the package. Any exception while
     * building or starting the launch intent is reported as false, so true means startActivity
     * returned normally.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean lb = false;
        if (null != context && isAppInstalled(context, packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                context.startActivity(intent);
                lb = true;
            } catch (Exception e) {
                lb = false;
            }
        }
        return lb;
    }

    public static void openMarketForPackage(Context c, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.setPackage("com.android.vending");
        // Activities are ContextThemeWrappers. Any other context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(c instanceof ContextThemeWrapper)) {
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (null != marketIntent.resolveActivity(c.getPackageManager())) {
            c.startActivity(marketIntent);
        } else {
            Uri httpsUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            // The same intent is reused, so its package restriction and flags carry over to the
            // web URL.
            marketIntent.setData(httpsUri);
            if (null != marketIntent.resolveActivity(c.getPackageManager())) {
                c.startActivity(marketIntent);
            }
        }

    }

    @SuppressWarnings("deprecation")
    public static void sendEmail(Activity from, String[] recipients, String subject, String content, int requestCode) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, content);
        from.startActivityForResult(email, requestCode);
    }

    /**
     * Opens the system uninstall prompt for the package. NEW_TASK lets a non-activity context
     * start it.
     */
    public static void uninstallApp(Context context, String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent unInstall = new Intent(Intent.ACTION_DELETE, uri);
        unInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(unInstall);

    }

    /**
     * Returns -1 when the own package info cannot be read, and otherwise the first-install time in
     * milliseconds since the epoch.
     */
    public static long getFirstInstallTime(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null == info) return -1;
        return info.firstInstallTime;
    }

    /**
     * Sorts MediaStore images by descending _ID, so the most recently inserted rows come first.
     * Rows are walked until one whose file still exists on disk is found. Returns an empty string
     * when the cursor is null or empty, or when no listed file exists.
     */
    public static String getLatestImagePath(Context context) {
        String[] IMAGE_PROJECTION = {
                Media._ID,
                Media.DATA,
                Media.ORIENTATION,
                Media.DATE_TAKEN
        };
        Cursor imageCursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, Media._ID + " DESC"
        );
        if (imageCursor != null) {
            if (imageCursor.getCount() < 1) {
                imageCursor.close();
                return "";
            } else {
                while (imageCursor.moveToNext()) {
                    int imageDataCol = imageCursor.getColumnIndexOrThrow(Media.DATA);
                    String fullPath = imageCursor.getString(imageDataCol);
                    File f = new File(fullPath);
                    if (f.exists()) {
                        String path = f.getPath();
                        System.out.println("f.getPath() = " + path);
                        // The cursor is closed on each return path where it was opened.
                        imageCursor.close();
                        return path;
                    }
                }
                imageCursor.close();
                return "";
            }
        }
        return "";
    }

    /**
     * Returns true only when startActivity completes without throwing. A null string, no matching
     * activity, or any other exception yields false.
     */
    public static boolean openUri(Context context, String uriStr) {
        if (null == uriStr) return false;
        boolean b = false;
        Uri uri = Uri.parse(uriStr);
        if (null != uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Finds the running process whose pid equals this process's pid and returns its name. Returns
     * null when the service or the process list is unavailable, or when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (null == processes) {
            return null;
        }
        int pid = android.os.Process.myPid();
        Iterator it = processes.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = (ActivityManager.RunningAppProcessInfo) it.next();
            if (null != next && next.pid == pid) {
                return next.processName;
            }
        }
        return null;
    }

    /**
     * Uses reflection to set the InputMethodManager's internal view fields to null, so it stops
     * holding views of the given context. Each field name that does not exist on this platform
     * throws, which is printed, and the loop moves to the next name.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] views = new String[]{
                "mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

        // 通过反射清除输入法管理器持有的 View 引用
        for (String name : views) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                if (obj != null && obj instanceof View) {
                    View get_view = (View) obj;
                    // The first field holding a view from another context ends the whole method,
                    // not just this field. Fields after it in the array are left untouched,
                    // because clearing them could drop a view that another window still uses.
                    if (get_view.getContext() != context) {
                        LogUtils.d("fixInputMethodManagerLeak break, context is not suitable, "
                                + "get_context=" + get_view.getContext() + " dest_context=" + context);
                        return;
                    }
                    LogUtils.d("fixInputMethodManagerLeak success");
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null or empty class name. Only up to 30 running services are compared,
     * by exact component class name, and the loop stops at the first match.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        if (!"".equals(className) && null != className) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(30);
            if (!(serviceList.size() <= 0)) {
                for (int i = 0; i < serviceList.size(); i++) {
                    if (((ActivityManager.RunningServiceInfo) serviceList.get(i)).service.getClassName().toString().equals(className) == true) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        return isRunning ? true : false;
    }

    /**
     * Resolves the default home activity. The package "android" is what resolution yields when no
     * single default launcher is chosen, so that case returns null just like no match.
     */
    public static String getDefaultLauncherPackage(Context context) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null != resolveInfo && null != resolveInfo.activityInfo) {
            if ("android".equals(resolveInfo.activityInfo.packageName)) return null;
            return resolveInfo.activityInfo.packageName;
        }
        return null;
    }

    /**
     * A null context does nothing. NEW_TASK lets a non-activity context start the launcher.
     */
    public static void goToHomeScreen(Context context) {
        if (null == context) return;
        Intent bIntent = new Intent("android.intent.action.MAIN");
        bIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(bIntent);
    }

    /**
     * Any exception from the lookup, including a missing package, is reported as false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        boolean b = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (null != pi) b = true;
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Returns the user-visible label of an installed package, or null when the package is not
     * found.
     */
    public static String getAppName(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        String ret = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            ret = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (final NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * Reads the label from an uninstalled APK file. Returns null only when the archive cannot be
     * parsed.
     */
    public static String getApkLabel(final String path) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            return (String) appInfo.loadLabel(pm);
        }
        return null;
    }

    public static String getApkPackageName(final String path) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return packageInfo != null ? packageInfo.packageName : null;
    }

    public static Drawable getAppIcon(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(pkg);
        } catch (NameNotFoundException e) {
            // 忽略找不到pkg的异常
        }
        return icon;
    }

    /**
     * Lists every installed package name without filtering, in the order the package manager
     * returns them.
     */
    public static List<String> getAllPackageNames(Context context) {
        List<String> ret = new ArrayList<String>();
        List<PackageInfo> list = context.getApplicationContext().getPackageManager()
                .getInstalledPackages(0);
        int size = list.size();
        PackageInfo pi;
        for (int i = 0; i < size; i++) {
            pi = list.get(i);
            ret.add(pi.packageName);
        }
        return ret;
    }

    /**
     * Skips packages flagged FLAG_SYSTEM and this app itself. If the per-package lookup fails, the
     * package is kept rather than treated as a system app. If the outer query throws, the names
     * collected so far are returned.
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        List<String> ret = new ArrayList<>();
        try {
            List<PackageInfo> list = context.getApplicationContext().getPackageManager()
                    .getInstalledPackages(0);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PackageInfo pi = list.get(i);
                String pkg = pi.packageName;
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
                    //判断是系统自带的应用还是第三方应用
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
                //判断是否是本应用自身
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                ret.add(list.get(i).packageName);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Unlike goToHomeScreen, CLEAR_TASK clears any existing task of the home activity before it is
     * shown.
     */
    public static void backToHomeScreen(Context context) {
        if (null == context) return;
        Intent backHome = new Intent(Intent.ACTION_MAIN);
        backHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        backHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        backHome.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(backHome);
    }

    /**
     * 通过 {@link Configuration} 判断当前是否为横屏
     *
     * @return true if landscape
     */
    public static boolean isLandscape(Context context) {
        // A null context is reported as not landscape.
        return null != context && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Maps the URL's file extension through MimeTypeMap. Returns null when no extension is found
     * or it has no known MIME type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (null != extension) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Opens the system app-details settings page for this package.
     */
    public static void openAppSettings(Activity context) {
        Intent intent = new Intent();
        // 系统应用管理页面
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts(StringTable.getString(""), context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 通过FileProvider创建一个content类型的Uri
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Authority is the package name followed by authoritySuffix; for example "com.example.app" and
     * ".fileprovider" give "com.example.app.fileprovider". Any exception, including a provider
     * mismatch, is printed and no installer is started.
     */
    public static void installApk(Context context, File file, String authoritySuffix) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri fileUri;
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 通过FileProvider创建一个content类型的Uri
                String packageName = context.getPackageName();
                StringBuilder sb = new StringBuilder(packageName);
                sb.append(authoritySuffix);
                String authority = sb.toString();
                fileUri = FileProvider.getUriForFile(context, authority, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the viewer only when some activity resolves the URI and MIME type. Otherwise the call
     * does nothing and reports nothing.
     */
    public static void openFile(Activity activity, final File file, String mimeType, String authoritySuffix) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri contentUri = getUriForFileWithSuffix(activity, file, authoritySuffix);
        intent.setDataAndType(contentUri, mimeType);
        if (isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    public static void openFileFromPath(Activity activity, String absolutePath, String authoritySuffix) {
        // FileUtils is asked first. When it gives no MIME type, the MimeTypeMap lookup by
        // extension is used as a fallback, which may still be null.
        String mimeType = FileUtils.getMimeTypeFromPath(absolutePath);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = getMimeType(absolutePath);
        }
        openFile(activity, new File(absolutePath), mimeType, authoritySuffix);
    }

    /**
     * Same as getUriForFile, except that the caller chooses the suffix appended to the package
     * name to form the authority.
     */
    public static Uri getUriForFileWithSuffix(Context context, File file, String authoritySuffix) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 通过FileProvider创建一个content类型的Uri
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        final ResolveInfo resolveInfo =
                packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    /**
     * Wall-clock time of the last click accepted by isFastDoubleClick. It starts at 0, so the
     * first call is always accepted.
     */
    private static long sLastClickTime;

    /**
     * A call within 500 ms of the last accepted click returns true and does not move the
     * timestamp. With accepted clicks at t=0, a call at 300 returns true and a call at 600 returns
     * false, because the window is measured from 0, not from 300.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        if (timeD < 500) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }


    /**
     * Looks at up to 10 running tasks and moves the first one whose top activity belongs to this
     * package to the front. Nothing happens when the service or list is missing or no task
     * matches.
     */
    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> taskList = activityManager
                    .getRunningTasks(10);
            if (taskList != null) {
                for (ActivityManager.RunningTaskInfo task : taskList) {
                    ComponentName topActivity = task.topActivity;
                    if (topActivity == null) {
                        continue;
                    }
                    if (topActivity.getPackageName().equals(
                            context.getPackageName())) {
                        activityManager.moveTaskToFront(task.id, 0);
                        return;
                    }
                }
            }
        }
    }


}
