/*
 * Runs one location request as a started service and hands the result back by an in-app broadcast.
 * A caller starts it with the show-switch and GPS-first extras. On Android O and later, onCreate
 * puts the service in the foreground. onStartCommand builds an AMap client and starts a one-shot
 * fix through LocationUtils.start. The callback updates LocationUtils.newLocation and the cache,
 * broadcasts, then stops the service.
 */
package com.pribevan.mvp.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.utils.LogUtils;

/**
 * 定位的broadcast action ，获取定位成功后消失
 */
public class LocationService extends Service {
    /**
     * Receivers filter on this action; a broadcast goes out after every fix callback, whether or
     * not a city was found.
     */
    public static final String LocationService_ACTION="LocationService_ACTION";//广播：定位回调
    public static final String LocationService_ACTION_Key="LocationService_ACTION_Key";
    public static final String LocationService_ACTION_SHOW_SWITCH="LocationServices_show_switch";
    /**
     * Read with a default of true, so a missing extra or null intent means GPS-first.
     */
    public static final String LocationService_ACTION_GPS_FIRST="LocationServices_ACTION_GPS_FIRST";//定位方式是否优先gps
    /**
     * Built on the first start command of this service instance and reused by later ones;
     * LocationUtils.start destroys it after its first callback.
     */
    AMapLocationClient client;

    public void initChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The channel id is the package name so the builder in onCreate can post to it; on
                // API 26 and later a notification needs an existing channel.
                notificationManager.createNotificationChannel(new NotificationChannel(
                        this.getPackageName(),
                        LocationService_ACTION,
                        NotificationManager.IMPORTANCE_DEFAULT
                ));
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initChannel();
            Notification notification = new NotificationCompat.Builder(
                    this, this.getPackageName()).build();
            // A service launched with startForegroundService, as LocationUtils does on O and
            // later, must call startForeground soon after, or the system stops it; the
            // notification has no content set.
            startForeground(1, notification);

        }
    }

    @Override
    public void onDestroy() {
        // Clears the persisted locating flag even when the fix never arrived, so the flag cannot
        // stay true after the service is gone.
        LocationUtils.setLocationIng(false);
        LocationUtils.onDestroy(client);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null) {
            // A null intent, as after a sticky restart, selects GPS-first.
            client = LocationUtils.getLocationClient(intent == null || intent.getBooleanExtra(LocationService_ACTION_GPS_FIRST, true));
        }
        LocationUtils.start(client, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("---------------onLocationChanged--定位到了------>" + (aMapLocation == null ? "null" : aMapLocation.getCity()));
                // A fix counts only if it has a city; otherwise newLocation keeps its previous
                // value, possibly null.
                if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
                    LocationUtils.newLocation= aMapLocation.clone();
                    // Saves, and posts the show event, only when no cache exists; the wrapper in
                    // LocationUtils.start saves the fix before this listener runs.
                    if (LocationUtils.getAMapLocationFromCache() == null){
                        LocationUtils.saveAMapLocationToCache(LocationUtils.newLocation, intent!=null
                                && intent.getBooleanExtra(LocationService_ACTION_SHOW_SWITCH, false));
                    }
                }
                //通过广播返回信息，应用于开启定位和请求定位拥有不同的操作
                Intent in = new Intent();
                in.setAction(LocationService_ACTION);
                // Setting the package keeps the broadcast inside this app.
                in.setPackage(getPackageName());
                // AMapLocation is Parcelable, so it can travel as an extra; it may be null or an
                // older fix.
                in.putExtra(LocationService_ACTION_Key, LocationUtils.newLocation);
                getApplicationContext().sendBroadcast(in);
                // One fix per start: the service stops after its first callback.
                stopSelf();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
