/*
 * Measures this app's traffic through NetworkStatsManager. Each query sums received and sent bytes
 * of the app's uid buckets on one network type, and mobile and Wi-Fi totals are added. snapshot
 * and getIncrement keep a kilobyte baseline and return the delta.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;

public class TrafficStatsSource implements TrafficSource {
    /**
     * -1 until resolveUid finds the package uid. It stays -1 if that lookup fails.
     */
    int uid = -1;
    NetworkStats previousStats;
    NetworkStatsManager statsManager;
    private long lastTotal;
    NetworkStats latestStats;
    @RequiresApi(api = Build.VERSION_CODES.M)
    public TrafficStatsSource() {
        resolveUid(AgentConfig.getInstance().getContext());
        lastTotal = 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void snapshot() {
        lastTotal = queryTotalBytes(ConnectivityManager.TYPE_MOBILE) + queryTotalBytes(ConnectivityManager.TYPE_WIFI);
        AgentLogger.log("TrafficHook  this.allData : " + lastTotal);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public long getIncrement() {
        long current = queryTotalBytes(ConnectivityManager.TYPE_MOBILE) + queryTotalBytes(ConnectivityManager.TYPE_WIFI);
        // For example, a baseline of 1,200 and a current value of 1,450 returns 250 and makes
        // 1,450 the new baseline.
        long delta = current - lastTotal;
        lastTotal = current;
        return delta;
    }
    private long lastQueryTime ;
    @RequiresApi(api = Build.VERSION_CODES.M)
    private long queryTotalBytes(int networkType) {

        long nwTotalBytes = 0, rxBytes = 0, txBytes = 0;
        NetworkStats previousStats = null;
        try {
            // "netstats" is the registered name of NetworkStatsManager. It is looked up on every
            // query.
            NetworkStatsManager statsManager =  (NetworkStatsManager) AgentConfig.getInstance().getContext().getSystemService("netstats");
            // A single bucket is reused, and getNextBucket overwrites it on each step.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();

            // Failures in the lookup or the query are swallowed, leaving the totals at whatever
            // was summed.
            try {
                // Summary from time 0 to almost Long.MAX_VALUE with a null subscriber id.
                previousStats = statsManager.querySummary(networkType, null, 0, Long.MAX_VALUE - 1);
                while (previousStats != null && previousStats.hasNextBucket()){
                    previousStats.getNextBucket(bucket);
                    if(uid == bucket.getUid()) {
                        rxBytes += bucket.getRxBytes();
                        txBytes += bucket.getTxBytes();
                    }
                }
            } catch (Throwable e) {}
        } catch (Throwable e) {
        }

        // Closed after both catches, so it is released even when iteration stopped partway.
        if(previousStats != null) {
            previousStats.close();
        }
        nwTotalBytes = rxBytes + txBytes;

        lastQueryTime = System.currentTimeMillis();

        // Integer division to kilobytes. For example, 700,000 plus 350,000 bytes gives
        // 1,050,000/1024 = 1025.
        return nwTotalBytes/1024;
    }

    private void resolveUid(Context context) {

        if(uid == -1){
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                // Takes the uid from the app's own PackageInfo. Errors are logged and leave uid at
                // -1.
                PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (null != packageInfo) {
                    uid = packageInfo.applicationInfo.uid;
                }
            } catch (Throwable e) {
                AgentLogger.log("TrafficHighData getUuid has an error : " + e.getMessage());
            }
        }
    }

}
