/*
 * Returns the network layer's device id; the Context argument is never read.
 */
package cn.torvavel.news.analytics;

import android.content.Context;

import com.pribevan.xsb_core_net.config.MyDeviceInfo;

/**
 * Device facts for the analytics module: the device id is the one the network layer sends.
 */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return MyDeviceInfo.getDeviceId();
    }
}
