/*
 * Static helpers that gather device, app and network details (brand and model, locale and country,
 * Android ID, IMEI, MAC address, SSID, installed apps, an su binary on PATH) and provide small
 * utilities: MD5 hex, click debouncing, random ints, time formatting and lenient number parsing.
 * The version name and version code are cached in static fields after their first successful
 * lookup. All time formatting shares one SimpleDateFormat guarded by synchronization. Most lookups
 * catch their exceptions and fall back to null, an empty string or 0 rather than throwing.
 */
package com.to.base.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息的工具类
 */
public class DeviceUtils {

    public static final String DATE_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_FORMAT_DAY = "yyyyMMdd";
    /**
     * Pool for randomPhonePrefix; several values appear twice, so those prefixes are drawn twice
     * as often as the rest.
     */
    private static final int[] PHONE_PREFIXES = {185, 186, 187, 188, 189, 180, 139,
            138, 137, 136, 135, 134, 159, 158, 157, 152, 151, 150, 188, 187, 130, 131, 132,
            155, 156, 186, 185, 133, 153, 189, 180};
    /**
     * Time of the last click accepted by isFastClick; it starts at 0, so the first call is never
     * treated as fast.
     */
    private static long lastClickTime;
    /**
     * Cached by getVersionCode; 0 means it has not been loaded yet.
     */
    private static int versionCode;
    /**
     * Shared formatter whose pattern formatTime rewrites on every call, so each use must hold its
     * monitor.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_MILLIS, Locale.US);
    /**
     * Cached by getVersionName; null or empty means the next call looks it up again.
     */
    private static String appVersionName;

    /**
     * Produces the form "Brand Model (Android release)", with single spaces between the parts.
     */
    public static String getDeviceBrandModel() {
        String android = "Android";
        String brand = Build.BRAND;
        String model = " " + Build.MODEL;
        String version = " (" + android + " " + Build.VERSION.RELEASE + ")";
        return brand + model + version;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    // 获取已安装的app列表
    public static String getInstalledAppsJson(Context context) {
        // Serialises each installed package's label and package name as an object with "mName" and
        // "mPackage" into a JSON array string; it returns null only if building the JSON throws.
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已经安装的包信息集合
        @SuppressLint("WrongConstant")
        List<PackageInfo> packagelist = packageManager.getInstalledPackages(0);
        try {
            JSONArray jsonArray = new JSONArray();
            for (PackageInfo packageInfo : packagelist) {
                JSONObject jb = new JSONObject();
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String appName = applicationInfo.loadLabel(packageManager).toString();
                String mPackage = packageInfo.packageName;
                jb.put("mName", appName);
                jb.put("mPackage", mPackage);
                jsonArray.put(jb);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the SIM's ISO country in lower case; if the telephony lookup throws or yields null
     * or empty, the default locale's country in lower case is used instead.
     */
    public static String getSimCountry(Context c) {
        String countryCode = null;

        try {
            TelephonyManager t = (TelephonyManager) (c.getSystemService(Context.TELEPHONY_SERVICE));
            if (t != null)
                countryCode = t.getSimCountryIso().toLowerCase();//获取SIM卡提供的国家代码
        } catch (Throwable ignored) {
        }

        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }

        return countryCode;
    }

    /**
     * Returns the language code alone, except for Chinese, where the country is appended: "zh-CN"
     * rather than "zh", but plain "en".
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if ("zh".equalsIgnoreCase(lang)) {
            lang += "-" + locale.getCountry();
        }
        return lang;
    }

    /**
     * A null context gives null instead of querying the settings provider.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }

    /**
     * Hashes the platform-default byte encoding of the string and returns 32 lower-case hex
     * characters.
     */
    public static String md5(String strSource) {
        MessageDigest ol = null;
        byte bResult[] = null;
        try {
            ol = MessageDigest.getInstance("MD5");
            ol.update(strSource.getBytes());
            bResult = ol.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.logError("ToSdk", "getMD5 (NoSuchAlgorithmException)", e);
        }

        // Signum 1 makes BigInteger read the digest as unsigned, but it drops leading zeros, so
        // the loop pads the string back to 32 characters, e.g. a digest starting 0x0f gives
        // "0f..." instead of "f...".
        StringBuilder sb = new StringBuilder(new BigInteger(1, bResult).toString(16));
        while (sb.length() < 32) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * 防止快速点击的标志
     */
    public static boolean isFastClick() {
        // More than 500 ms since the last accepted click returns false and records the time;
        // otherwise it returns true without updating. With taps 300 ms apart, the results are
        // false at 0, true at 300 and false at 600.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * 随机生成手机号码前缀,国内手机号开头为1
     */
    public static int randomPhonePrefix() {
        // Both bounds passed to randomInt are inclusive, so every index from 0 to length - 1 can
        // be drawn.
        return PHONE_PREFIXES[randomInt(0, PHONE_PREFIXES.length - 1)];
    }

    /**
     * 随机生成一个指定范围内的整形数值
     */
    public static int randomInt(int min, int max) {
        // Both bounds are inclusive: randomInt(3, 5) draws nextInt(3) + 3, giving 3, 4 or 5. It
        // requires max >= min, otherwise nextInt gets a non-positive bound and throws; a new
        // Random is created on every call.
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 获取当前时间
     */
    public static String getNowTime() {
        return formatTime(DATE_FORMAT_DATETIME);
    }

    /**
     * 获取格式化后的时间字符串
     */
    public static String formatTime(String format) {
        // The pattern is applied and used under one lock, so no other thread can switch patterns
        // between applyPattern and format; the output uses Locale.US and the default time zone.
        Date date = new Date();
        synchronized (dateFormat) {
            dateFormat.applyPattern(format);
            return dateFormat.format(date);
        }
    }

    /**
     * Formats today as eight digits, year then month then day, and parses that into one int, so
     * later days compare as larger numbers.
     */
    public static int getTodayAsInt() {
        String format = formatTime(DATE_FORMAT_DAY);
        return Integer.parseInt(format);
    }

    /**
     * 获取手机和SIM卡的序号
     * @param context 上下文
     * @return 获取到的Sim信息
     */
    public static String getImei(Context context) {
        // Returns an empty string for a null context, a missing READ_PHONE_STATE permission or any
        // exception; otherwise it returns whatever getDeviceId yields, which may be null.
        if (context == null) {
            return "";
        }
        try {
            //创建权限检查
            int checkPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (checkPhonePermission != PackageManager.PERMISSION_GRANTED) {
                return "";
            } else {
                //获取电话管理器
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                //返回当前手机和SIM卡的识别号
                return telephonyManager.getDeviceId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        // Chooses the source by API level: below 23 it asks WifiManager, at exactly 23 it reads
        // the wlan0 sysfs file, and from 24 on it uses the network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0 以下通过wifi方式获取mac地址
            return getMacAddressByWifi(context);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //6.0 和7.0 之间的解决方案，通过读取mac地址文件方式获取mac地址
            return getWlanMacFromFile();
        } else {
            //7.0 以后通过网络接口获取mac地址
            return getMacAddressFromInterface();
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddressByWifi(Context context) {
        // A null context yields an empty string, missing connection info yields null, and a
        // non-empty address is upper-cased.
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null) {
            return null;
        }

        String macAddress = info.getMacAddress();// MAC网卡地址
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    public static String getWlanMacFromFile() {
        String macAddress = null;
        // Runs cat on the wlan0 address file and keeps the first line, trimmed; it returns null if
        // the command prints nothing or the read fails.
        try {
            String address = "cat /sys/class/net/wlan0/address";
            Process process = Runtime.getRuntime()
                    .exec(address);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    public static String getMacAddressFromInterface() {
        // Uses the interface that holds the first non-loopback IPv4 address; any failure on the
        // way, including finding no such address, ends in null.
        try {
            InetAddress localInetAddress = getLocalInetAddress();
            byte[] mac = NetworkInterface.getByInetAddress(localInetAddress).getHardwareAddress();

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }

                String s = Integer.toHexString(mac[i] & 0xFF);
                // A single hex digit gets a leading "0", e.g. byte 0x0a gives "0a", so every octet
                // is two characters before the colons are joined.
                buf.append(s.length() == 1 ? 0 + s : s);
            }

            return buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Walks every interface and each of its addresses, returning the first address that is not
     * loopback and has no ':' in its text (so IPv4 only), or null if none matches.
     */
    private static InetAddress getLocalInetAddress() {
        Enumeration<NetworkInterface> nilist = null;
        InetAddress ip = null;
        try {
            nilist = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (nilist.hasMoreElements()) {
            NetworkInterface ni = nilist.nextElement();
            Enumeration<InetAddress> ialist = ni.getInetAddresses();
            while (ialist.hasMoreElements()) {
                InetAddress address = ialist.nextElement();
                if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(":") == -1) {
                    ip = address;
                    break;
                } else {
                    ip = null;
                }
            }

            if (ip != null) {
                break;
            }
        }
        return ip;
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        // Served from the static cache once a non-empty name has been read; before that, a null
        // context gives an empty string.
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        if (context == null) return "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "";
        }

        return appVersionName;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Short name of the default zone's standard-time form, ignoring daylight saving.
     */
    public static String getTimeZoneName() {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        return defaultTimeZone.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 返回应用程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Cached after the first non-zero lookup; a failed lookup leaves 0, so the next call tries
        // again.
        if (0 != versionCode) {
            return versionCode;
        }
        if (context == null) return 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取app的icon
     */
    public static Drawable getAppIcon(Context context) {
        // A failed lookup leaves info null, and the method then returns null instead of an icon.
        ApplicationInfo info = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Drawable icon = null;
        if (info != null) {
            icon = pm.getApplicationIcon(info);
        }
        return icon;
    }

    /**
     * Lenient parsing: malformed text gives 0, so a stored 0 and a failed parse look the same.
     * Integer.parseInt(null) throws NumberFormatException, so null also becomes 0.
     */
    public static int parseInt(String integer) {
        int result;
        try {
            result = Integer.parseInt(integer);
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    /**
     * Unlike parseInt, a null string is not caught here, because Double.parseDouble throws
     * NullPointerException for it; the same holds for parseFloat.
     */
    public static double parseDouble(String format) {
        double d;
        try {
            d = Double.parseDouble(format);
        } catch (NumberFormatException e) {
            d = 0;
        }
        return d;
    }

    public static float parseFloat(String floatVal) {
        float f;
        try {
            f = Float.parseFloat(floatVal);
        } catch (NumberFormatException e) {
            f = 0f;
        }
        return f;
    }

    /**
     * Lists each existing directory on PATH and reports true as soon as any entry is named exactly
     * "su"; an unset PATH or any exception counts as false.
     */
    public static boolean isRooted() {
        try {
            String pathEnv = System.getenv("PATH");
            if (!TextUtils.isEmpty(pathEnv)) {
                for (String p : pathEnv.split(":")) {
                    File file = new File(p);
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files == null) {
                            continue;
                        }
                        for (File f : files) {
                            if (TextUtils.equals(f.getName(), "su")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 获取当前连接WiFi的SSID
     */
    public static String getWifiSsid(Context context) {
        // Returns the SSID exactly as WifiInfo reports it, or null when there is no connection
        // info.
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifi.getConnectionInfo();

        return info != null ? info.getSSID() : null;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // Resolves the app's label resource id to a string; a label with no resource id, or any
        // other failure, is caught and gives null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
