/*
 * Serves device and app attributes by PrivacyDataType, returning a neutral value ("", 0.0 or 0)
 * instead whenever BlackListManager lists the type. The typed getters dispatch to helpers that
 * read Build fields, the PackageManager, resources or connectivity through the context held by
 * AgentConfig. The app version and screen diagonal are cached in static fields, and setAppVersion
 * lets callers or the blacklist override the version.
 */
package com.networkbench.agent.impl.privacy;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.data.ScreenSize;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrivacyDataProvider {

    /**
     * Checks the blacklist before dispatching, so a blocked type never reaches its helper; types
     * with no string case yield "".
     */
    public static String getStringValue(PrivacyDataType type) {

        if (isBlacklisted(type)) {
            return getEmptyValue();
        }

        switch (type) {
            case PrivacyDataManufacturer:
                return getManufacturer();

            case PrivacyDataManufacturerModel:
                return getModel();

            case PrivacyDataOSVersion:
                return getOsVersion();

            case PrivacyDataBundleId:
                return getPackageName2();

            case PrivacyDataAppName:
                return getAppName();

            case PrivacyDataAppVersion:
                return getAppVersion();

            case PrivacyDataCarrierCode:
                return getCarrierCode();

            default:
                return getEmptyValue();
        }
    }

    /**
     * Only PrivacyDataDeviceType maps to a value here, the screen diagonal; any other type or a
     * blocked type gives 0.0.
     */
    public static double getDoubleValue(PrivacyDataType type) {

        if (isBlacklisted(type)) {
            return 0.0;
        }

        switch (type) {

            case PrivacyDataDeviceType:
                return getScreenDiagonal();

            default:
                return 0.0;
        }
    }

    /**
     * Network type and screen size category are the only int types; other types and blocked types
     * give 0.
     */
    public static int getIntValue(PrivacyDataType type) {
        if (isBlacklisted(type)) {
            return 0;
        }

        switch (type) {
            case PrivacyDataNetType:
                return getNetworkType();

            case PrivacyDataDeviceSize:
                return getScreenSizeCategory();

            default:
                return 0;
        }
    }

    /**
     * Asks the shared BlackListManager singleton, whose lookups lock on its list.
     */
    public static boolean isBlacklisted(PrivacyDataType type) {
        BlackListManager manager = BlackListManager.getInstance();
        return manager.contains(type);
    }

    static int cachedNetworkType = -1;
    static double cachedScreenDiagonal = -1;
    /**
     * Cached version name; while it is empty, getAppVersion reads it from the PackageManager on
     * each call.
     */
    private static String appVersion = "";

    /**
     * Captured once when the class loads, and every helper reads the context from that instance.
     */
    private static AgentConfig agentConfig = AgentConfig.getInstance();

    public static String getEmptyValue() {
        return "";
    }

    /**
     * Returns 0 when no network is available, when the phone-state check fails or on any
     * exception, 1 on Wi-Fi, and otherwise the TelephonyManager network type constant.
     */
    public static int getNetworkType() {
        int networkType = 0;

        try {
            if (!NetworkUtil.isNetworkAvailable(agentConfig.getContext())) {
                return 0;
            }

            if (NetworkUtil.isWifi(agentConfig.getContext())) {
                networkType = 1;
            } else {
                // TelephonyManager.getNetworkType needs READ_PHONE_STATE from API 30, so the
                // permission is checked only on the cellular path.
                if (!hasPhoneStatePermission(agentConfig.getContext())) {
                    return 0;
                }

                TelephonyManager telephonyManager = (TelephonyManager) agentConfig.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    networkType = telephonyManager.getNetworkType();
                }
            }
        } catch (Exception e) {
        }

        return networkType;
    }

    public static String getPackageName2() {
        return agentConfig.getContext().getPackageName();
    }

    /**
     * Uses the application label, and falls back to the package name when the ApplicationInfo is
     * null or any throwable occurs, such as a missing package.
     */
    public static String getAppName() {

        String appName = "";

        try {
            PackageManager pm = agentConfig.getContext().getPackageManager();

            ApplicationInfo ai = pm.getApplicationInfo(agentConfig.getContext().getPackageName(), 0);
            if (ai != null) {
                appName = pm.getApplicationLabel(ai).toString();
            } else {
                appName = agentConfig.getContext().getPackageName();
            }
        } catch (Throwable e) {
            appName = agentConfig.getContext().getPackageName();
            AgentConfig.log.error(e.toString());
        }

        return appName;
    }

    /**
     * On HarmonyOS the platform version property is preferred, and Build.VERSION.RELEASE is used
     * only when that property is empty. On other systems RELEASE is returned, though the Harmony
     * property is still read first.
     */
    public static String getOsVersion() {
        boolean back = false;
        if (isHarmonyOs()) {
            back = true;
        }
        String version = getHarmonyVersion();
        if (back) {
            if (ContentLengthLimit.isEmpty(version)) {
               version = Build.VERSION.RELEASE;
            }
        } else {
            version = Build.VERSION.RELEASE;
        }
        return version;
    }

    /**
     * Reports the literal "HarmonyOS" on Harmony and the Android release string otherwise.
     */
    private static String getOsRelease() {
        if (isHarmonyOs()) {
            return "HarmonyOS";
        } else {
            return Build.VERSION.RELEASE;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static int getScreenSizeCategory() {

        // The size bits of screenLayout are masked out, and the four defined sizes map to
        // ScreenSize ordinals.
        int screenLayout = agentConfig.getContext().getResources()
                .getConfiguration().screenLayout;

        // 假定SCREENLAYOUT_SIZE_UNDEFINED的值为0
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSize.SMALL.ordinal();
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return ScreenSize.NORMAL.ordinal();
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenSize.LARGE.ordinal();
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return ScreenSize.XLARGE.ordinal();
            // Masked values above XLARGE's value of 4 still count as XLARGE, while 0, the
            // undefined size, becomes UNKNOWN.
            default:
                // 如果屏幕尺寸属性没有定义:
                if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > 4) {
                    // 大于XLARGE
                    return ScreenSize.XLARGE.ordinal();
                } else {
                    // 可能小于SMALL
                    return ScreenSize.UNKNOWN.ordinal();
                }
        }
    }

    public static double getScreenDiagonal() {
        // -1 marks a value not yet computed; it is set to 0 before the try, so a failed read
        // caches 0 and is never retried.
        if (cachedScreenDiagonal != -1) {
            return cachedScreenDiagonal;
        }

        cachedScreenDiagonal = ((double) 0);
        try {

            DisplayMetrics dm = agentConfig.getContext().getResources()
                    .getDisplayMetrics();

            // Pixels divided by dots per inch give inches on each axis, e.g. 1080×2340 at 440 dpi
            // gives 2.45 and 5.32, so sqrt(6.03 + 28.28) ≈ 5.86 inches.
            cachedScreenDiagonal = (double) Math
                    .sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2D)
                            + Math.pow(dm.heightPixels / dm.ydpi, 2D));

        } catch (Throwable e) {
        }

        return cachedScreenDiagonal;
    }

    public static String getCarrierCode() {
        return NBSAgent.getActiveNetworkCarrier();
    }

    private static String getAppVersion() {
        // Reads versionName only while the cache is empty, so a non-empty value set through
        // setAppVersion takes precedence over the PackageManager.
        if (ContentLengthLimit.isEmpty(appVersion)) {
            try {
                PackageInfo packageInfo = agentConfig.getContext().getPackageManager()
                        .getPackageInfo(agentConfig.getContext().getPackageName(), 0);
                appVersion = packageInfo.versionName;
                AgentLogger.info("setVersionName  getAppVersion: " + appVersion);
            } catch (Throwable e) {
                AgentLogger.debug("getAppVersion error:" + e.toString());
            }
        }
        return appVersion;
    }

    /**
     * While the app version type is blacklisted, "" is stored whatever value is passed, so the
     * cache never holds a blocked version.
     */
    public static void setAppVersion(String appVersion) {
        if (!isBlacklisted(PrivacyDataType.PrivacyDataAppVersion)) {
            PrivacyDataProvider.appVersion = appVersion;
            AgentLogger.debug("setVersionName : "+PrivacyDataProvider.appVersion);
        } else {
            PrivacyDataProvider.appVersion = "";
            AgentLogger.debug("setVersionName  PrivacyDataAppVersion is in Blacklist");
        }
    }

    /**
     * Requires the harmonyEnabled flag, then detects HarmonyOS by whether a class from its SDK can
     * be loaded.
     */
    private static boolean isHarmonyOs() {
        if (AgentConfig.getInstance().harmonyEnabled) {
            try {
                Class<?> harmonyClass = Class.forName("ohos.utils.system.SystemCapability");
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Reads hw_sc.build.platform.version through the hidden static SystemProperties.get method by
     * reflection; any reflection failure prints a stack trace and returns null.
     */
    private static String getHarmonyVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method hideMethod = cls.getDeclaredMethod("get", new Class[] {String.class});
            String version = (String) hideMethod.invoke(cls, "hw_sc.build.platform.version");
            return version;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        // Below API 30 the permission is assumed, since getNetworkType needs it only from API 30;
        // from API 30 the PackageManager is asked whether READ_PHONE_STATE is granted.
        if (Build.VERSION.SDK_INT >= 30) {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            boolean has = (pm
                    .checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED);
            if (has) {
                AgentConfig.log.debug("isGetNetworkTypePermission get READ_PHONE_STATE permission");

            }
            return has;
        } else {
            return true;
        }

    }

}
