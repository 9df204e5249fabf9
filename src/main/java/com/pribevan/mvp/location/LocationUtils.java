/*
 * Static helpers for one-shot AMap location and location permissions. A permission grant under
 * request code 101 or 102 starts LocationService. The service calls start(), whose wrapper
 * listener copies a fix with a city into newLocation and into a JSON cache in SPUtil, reports the
 * outcome, forwards it, and destroys the client. The cache is read back field by field into an
 * AMapLocation. The permission helpers share a gate: once a tag has been recorded as asked and
 * both permissions are denied, they request nothing.
 */
package com.pribevan.mvp.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lorvivan.base.utils.EventBusUtils;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.mvp.R;
import com.pribevan.mvp.bean.LocationRequestBean;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.LocationReportHelper;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
    public static final int LocationResult_OK = 0;
    public static final int PermissionsResult_result = PackageManager.PERMISSION_DENIED;
    /**
     * SPUtil key of the persisted locating flag; being persisted, the flag survives process
     * restarts until cleared.
     */
    public static final String isLocationIngKey="isLocationIngKey";

    /**
     * Last fix with a non-empty city, shared process-wide; null until the first such fix, and
     * written by start() and by LocationService.
     */
    public static AMapLocation newLocation;
    /**
     * SPUtil key whose value is the JSON text written by saveAMapLocationToCache.
     */
    public static final String CITY_CACHE_KEY = "CITY_CACHE_KEY_local_city";

    /**
     * Lives only for the process, unlike the per-tag SPUtil flags; set when the user taps the left
     * button of the permission dialog, after which checkPermissionsWithDialog asks nothing more.
     */
    public static boolean isRejectPermission;
    public static final int PERMISSON_REQUESTCODE = 101;
    /**
     * A grant under this code starts the service with isShowSwitch true, which leads to the
     * location_change event when the fix is cached.
     */
    public static final int PERMISSION_REQUESTCODE_SWITCH = 102;


    /**
     * A null object or missing key gives "", and fastjson returns stored numbers as their text,
     * e.g. 30.5 as "30.5".
     */
    private static String getString(JSONObject jsonObject, String tag) {
        return jsonObject != null && jsonObject.containsKey(tag) ? jsonObject.getString(tag) : "";
    }

    public static AMapLocation getAMapLocationFromCache() {
        // A null or empty stored string counts as no cache and yields null.
        String locationCache = SPUtil.get().getString(CITY_CACHE_KEY, null);
        if (TextUtils.isEmpty(locationCache)) {
            return null;
        }
        // Parsing sits outside the try, so text that is not valid JSON throws to the caller.
        JSONObject jsonObject = JSON.parseObject(locationCache);
        String provider = getString(jsonObject, "Provider");
        AMapLocation aMapLocation = new AMapLocation(provider);
        // One try covers every setter, so a failure stops the remaining ones: a missing Latitude
        // gives Double.parseDouble(""), which throws NumberFormatException and leaves latitude and
        // longitude at their defaults while the address fields are kept.
        try {
            aMapLocation.setCountry(getString(jsonObject, "Country"));
            aMapLocation.setProvince(getString(jsonObject, "Province"));
            aMapLocation.setCity(getString(jsonObject, "City"));
            aMapLocation.setCityCode(getString(jsonObject, "CityCode"));
            aMapLocation.setDistrict(getString(jsonObject, "District"));
            aMapLocation.setStreet(getString(jsonObject, "Street"));
            aMapLocation.setNumber(getString(jsonObject, "StreetNum"));
            aMapLocation.setAdCode(getString(jsonObject, "AdCode"));
            aMapLocation.setLatitude(Double.parseDouble(getString(jsonObject, "Latitude")));
            aMapLocation.setLongitude(Double.parseDouble(getString(jsonObject, "Longitude")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aMapLocation;
    }

    public static void saveAMapLocationToCache(AMapLocation aMapLocation, Boolean isShow) {
        // Fixes without a city are not cached, matching the success test in start(); the "address"
        // written below is not read back by getAMapLocationFromCache.
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Provider", aMapLocation.getProvider());
                jsonObject.put("Country", aMapLocation.getCountry());
                jsonObject.put("Province", aMapLocation.getProvince());
                jsonObject.put("City", aMapLocation.getCity());
                jsonObject.put("CityCode", aMapLocation.getCityCode());
                jsonObject.put("District", aMapLocation.getDistrict());
                jsonObject.put("Street", aMapLocation.getStreet());
                // Saved under StreetNum and restored through setNumber.
                jsonObject.put("StreetNum", aMapLocation.getStreetNum());
                jsonObject.put("AdCode", aMapLocation.getAdCode());
                jsonObject.put("Latitude", aMapLocation.getLatitude());
                jsonObject.put("Longitude", aMapLocation.getLongitude());
                jsonObject.put("address", aMapLocation.getAddress());
                new StringBuilder().append("saveAMapLocationToCache: ").append(new Gson().toJson(jsonObject));
                SPUtil.get().put(CITY_CACHE_KEY, jsonObject.toJSONString());
                // Posted only after the write, so a subscriber to "location_change" that reads the
                // cache sees this fix.
                if (isShow) EventBusUtils.INSTANCE.get("location_change").post(aMapLocation);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    public static boolean isLocationIng(){
        return SPUtil.get().getBoolean(isLocationIngKey);
    }
    public static void setLocationIng(boolean locationIng){
         SPUtil.get().put(isLocationIngKey,locationIng);
    }
    /**
     * A null client, as getLocationClient returns when construction fails, makes this a no-op.
     * Stopping first ends any running request before the listener is replaced.
     */
    public static void start(AMapLocationClient client, AMapLocationListener locationListener) {
        if (client==null) return;
        client.stopLocation();
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocations) {
                // The wrapper is one-shot: after its first callback it destroys the client, so
                // each request needs a new client from getLocationClient.
                LogUtils.i("-----------LocationUtils----onLocationChanged------->" + aMapLocations + "--->" + (aMapLocations == null ? "" : aMapLocations.getCity()));
                new StringBuilder().append("onLocationChanged: ").append(new Gson().toJson(aMapLocations));
                AMapLocation aMapLocation = null;
                LocationRequestBean locationRequestBean = new LocationRequestBean();
                // Failure means no location or an empty city, even if coordinates were present;
                // status 0 is reported without coordinates.
                if (aMapLocations == null || TextUtils.isEmpty(aMapLocations.getCity())) {
                    locationRequestBean.setStatus(0);
                } else {
                    locationRequestBean.setStatus(1);
                    // A copy is cached, shared and forwarded; the caller's listener receives null
                    // on failure.
                    aMapLocation = aMapLocations.clone();
                    newLocation = aMapLocation;
                    saveAMapLocationToCache(aMapLocation, false);
                    locationRequestBean.setLatitude(aMapLocations.getLatitude());
                    locationRequestBean.setLongitude(aMapLocations.getLongitude());
                    locationRequestBean.setAccuracy(aMapLocations.getAccuracy());
                }

                // Reported on both outcomes, e.g. status 1 with latitude, longitude and accuracy
                // for a fix in a city.
                LocationReportHelper.INSTANCE.reportLocation(locationRequestBean);

                if (locationListener !=null) locationListener.onLocationChanged(aMapLocation);
                onDestroy(client);
                // Runs after the listener, so the flag is still set while the listener executes.
                LocationUtils.setLocationIng(false);
            }
        });
        client.startLocation();

    }

    public static AMapLocationClient getLocationClient() {
        return getLocationClient(true);
    }

    public static AMapLocationClient getLocationClient(boolean isGpsFirst) {
        // The privacy show and agree flags are set on every call, before any client is built.
        AMapLocationClient.updatePrivacyShow(XSBCoreApplication.getInstance(), true, true);
        AMapLocationClient.updatePrivacyAgree(XSBCoreApplication.getInstance(), true);
        AMapLocationClient mapLocationClient = null;
        try {
            // Construction can throw; the exception is printed and null returned, which start()
            // treats as nothing to do.
            mapLocationClient = new AMapLocationClient(XSBCoreApplication.getInstance());
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setGpsFirst(isGpsFirst);// 可选，设置是否gps优先
            clientOption.setMockEnable(false);// 可选，设置是否允许模拟位置
            // Needed for the city check in start(); without address data every fix would count as
            // failure.
            clientOption.setNeedAddress(true);//可选 设置是否需要提供详细地址，包含城市级别
            clientOption.setLocationCacheEnable(true);// 可选，设置是否使用缓存定位
            mapLocationClient.setLocationOption(clientOption);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapLocationClient;
    }

    /**
     * Null-safe. Stops, then destroys, and clears the flag; the client must not be used
     * afterwards.
     */
    public static void onDestroy(AMapLocationClient locationClient) {
        if (locationClient != null) {
            LocationUtils.setLocationIng(false);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    public static void startService(boolean isShowSwitch) {
        startService(isShowSwitch,true);
    }

    /**
     * Targets the application context with an explicit class. On O and later
     * startForegroundService is used, matched by startForeground in LocationService.onCreate. The
     * two extras are read there with defaults false and true.
     */
    public static void startService(boolean isShowSwitch,boolean isGPSFirst) {
        Intent intent = new Intent();
        intent.putExtra(LocationService.LocationService_ACTION_SHOW_SWITCH, isShowSwitch);
        intent.putExtra(LocationService.LocationService_ACTION_GPS_FIRST, isGPSFirst);
        intent.setClass(XSBCoreApplication.getInstance(), LocationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            XSBCoreApplication.getInstance().startForegroundService(intent);
        } else {
            XSBCoreApplication.getInstance().startService(intent);
        }
    }

    /**
     * 是否已经请求过一次地图
     */
    private static final String permissionTag = "location_permission_";

    /**
     * Builds the SPUtil key, e.g. tag "home" becomes "location_permission_home".
     */
    private static String getTag(String permissionName) {
        return permissionTag + permissionName;
    }

    /**
     * A tag never recorded reads as false, so the permission gate lets the first request through.
     */
    public static Boolean haveRequestLocation(String tag) {
        return SPUtil.get().getBoolean(getTag(tag), false);
    }

    public static void recordRequestLocation(String tag, Boolean hasRequested) {
        SPUtil.get().put(getTag(tag), hasRequested);
    }

    /**
     * Requests coarse and fine location with the explanation string under PERMISSON_REQUESTCODE.
     * An Activity and an androidx Fragment are exclusive types, so at most one request is made;
     * any other object does nothing. The result arrives through onRequestPermissionsResult.
     */
    public static void checkPermissions(Object mActivityOrFragment) {
        String[] perms = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        String needExplain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (mActivityOrFragment instanceof Activity) {
            PermissionsUtils.requestPermissions((Activity) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
        if (mActivityOrFragment instanceof Fragment) {
            PermissionsUtils.requestPermissions((Fragment) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
    }

    /**
     * Same permissions and code through the without-explain calls, which still receive the
     * explanation text.
     */
    public static void checkPermissionsWithOutExplain(Object mActivityOrFragment) {
        String[] perms = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        String needExplain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (mActivityOrFragment instanceof Activity) {
            PermissionsUtils.requestActivityPermissionsWithoutExplain((Activity)
                    mActivityOrFragment, needExplain, PERMISSON_REQUESTCODE, perms);
        }
        if (mActivityOrFragment instanceof Fragment) {
            PermissionsUtils.requestFragmentPermissionsWithoutExplain((Fragment)
                    mActivityOrFragment, needExplain, PERMISSON_REQUESTCODE, perms);
        }
    }

    public static void checkPermissionsWithOutExplain(Object mActivityOrFragment, String tag) {
        // Gate: returns when the tag was recorded and both permissions are denied. If either is
        // granted, e.g. coarse only, the request still goes out. The check needs a current
        // activity from AppManager.
        if (LocationUtils.haveRequestLocation(tag) && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        checkPermissionsWithOutExplain(mActivityOrFragment);
    }

    /**
     * A custom request code other than 101 or 102 is ignored by onRequestPermissionsResult, so the
     * caller must handle that result itself.
     */
    public static void checkPermissionsWithOutExplain(Object mActivityOrFragment, String tag, int requestCode) {
        if (LocationUtils.haveRequestLocation(tag) && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        String[] perms = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        String needExplain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (mActivityOrFragment instanceof Activity) {
            PermissionsUtils.requestActivityPermissionsWithoutExplain((Activity)
                    mActivityOrFragment, needExplain, requestCode, perms);
        }
        if (mActivityOrFragment instanceof Fragment) {
            PermissionsUtils.requestFragmentPermissionsWithoutExplain((Fragment)
                    mActivityOrFragment, needExplain, requestCode, perms);
        }
    }

    /**
     * Gated like the tag overload above, then the same request as the single-argument
     * checkPermissions.
     */
    public static void checkPermissions(Object mActivityOrFragment, String tag) {

        if (LocationUtils.haveRequestLocation(tag) &&
                PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        String[] perms = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        String needExplain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (mActivityOrFragment instanceof Activity) {
            PermissionsUtils.requestPermissions((Activity) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
        if (mActivityOrFragment instanceof Fragment) {
            PermissionsUtils.requestPermissions((Fragment) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
    }

    /**
     * Gated the same way, but shows the caller's explanation text instead of the resource string.
     */
    public static void checkPermissions(Object mActivityOrFragment, String tag, String needExplain) {

        if (LocationUtils.haveRequestLocation(tag) &&
                PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        String[] perms = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        if (mActivityOrFragment instanceof Activity) {
            PermissionsUtils.requestPermissions((Activity) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
        if (mActivityOrFragment instanceof Fragment) {
            PermissionsUtils.requestPermissions((Fragment) mActivityOrFragment, needExplain,
                    PERMISSON_REQUESTCODE, perms);
        }
    }

    public static void checkPermissionsWithDialog(Object mActivityOrFragment, String tag, int requestCode) {

        if (LocationUtils.haveRequestLocation(tag) &&
                PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // The dialog appears only when nothing is granted and the user has not declined it in this
        // process.
        if (!LocationUtils.isRejectPermission &&
                PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && PermissionsUtils.checkSelfPermission(AppManager.getAppManager().currentActivity().getBaseContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {

            XSBDialog dialog = XSBDialog.create(XSBCoreApplication.getInstance().getCurrentActivity(), "定位权限使用说明",
                    "我们将使用您的地理位置信息，为您提供与所在地区相关的本地频道内容。", "取消", "确认");


            dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onClick(XSBDialog dialog, boolean isRight) {
                    dialog.dismiss();
                    if (isRight) {
                        // The right button goes straight to the gated request with the caller's
                        // code.
                        LocationUtils.checkPermissionsWithOutExplain(mActivityOrFragment, tag, requestCode);
                    } else {
                        LocationUtils.isRejectPermission = true;
                        // Records under the fixed tag "location_permission_tag", stored as
                        // "location_permission_location_permission_tag", not under the caller's
                        // tag.
                        LocationUtils.recordRequestLocation("location_permission_tag", true);

                    }
                }
            });
            dialog.show();
        } else if (!LocationUtils.isRejectPermission) {
            LocationUtils.checkPermissionsWithOutExplain(mActivityOrFragment, tag, requestCode);
        }
    }

    /**
     * Collects each permission that is not granted or for which the system would show a rationale;
     * e.g. coarse granted and fine denied gives [fine].
     */
    private static List<String> findDeniedPermissions(Activity mActivity, String[] perms) {
        List<String> deniedPerms = new ArrayList<>();
        for (String perm : perms) {
            if (PermissionsUtils.checkSelfPermission(mActivity, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, perm)) {
                deniedPerms.add(perm);
            }
        }
        return deniedPerms;
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        // Forwards with the dispatcher flag set to true.
        onRequestPermissionsResult(requestCode, permissions, grantResults, true);

    }

    /**
     * 首个权限被授予时启动定位服务；切换请求码会在定位后通知位置变化
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  boolean attachPermissionsDispatcher) {
        if (requestCode == PERMISSON_REQUESTCODE || requestCode == PERMISSION_REQUESTCODE_SWITCH) {
            // Only the first result is checked, which for requests from this class is coarse
            // location; an empty array, as from a cancelled request, starts nothing.
            if (grantResults.length > 0
                    && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                // Starts with GPS-first; the switch code makes isShowSwitch true.
                startService( requestCode == PERMISSION_REQUESTCODE_SWITCH?true:false);
            }
        }
    }
}
