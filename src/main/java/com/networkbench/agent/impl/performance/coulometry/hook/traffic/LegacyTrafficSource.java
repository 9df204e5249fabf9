/*
 * Measures this app's network traffic by summing its rows of the per-uid kernel statistics file.
 * snapshot stores a baseline. Each getIncrement returns the kilobytes since the previous snapshot
 * or increment and then advances the baseline.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LegacyTrafficSource implements TrafficSource{

    int uid ;
    /**
     * Rows are split on whitespace. Column 2 is read as the tag, 3 as the uid, 4 as the value
     * named tag_id, and 5 and 7 as received and sent bytes.
     */
    private File statsFile = new File("/proc/net/xt_qtaguid/stats");
    private long lastTotal;

    public LegacyTrafficSource() {
        resolveUid(AgentConfig.getInstance().getContext());
        lastTotal = 0;
    }

    @Override
    public void snapshot() {
        lastTotal = readTotalBytes();
        AgentLogger.log("TrafficHook  this.allData : " + lastTotal);
    }



    @Override
    public long getIncrement() {

        long current = readTotalBytes();
        // Negative if the new total is lower, for example when a failed read returns less.
        long delta = current - lastTotal; // 这是一次统计期间的流量值
        lastTotal = current;
        return delta;
    }

    public long readTotalBytes() {
        BufferedReader reader = null;
        long total_rx_foreground = 0, total_tx_foreground = 0, total_rx_background = 0, total_tx_background = 0;
        try {
            // Any exception while opening, reading or parsing is swallowed and the totals summed
            // so far are returned. A missing file yields 0.
            reader = new BufferedReader(new FileReader(statsFile));
            String line;
            while ((line = reader.readLine()) != null ) {
                String parts[] = line.split("\\s+");
                // Skips the header row. A row with fewer than four columns throws here and ends
                // the read early through the outer catch.
                if(TextUtils.equals(parts[3],"uid_tag_int") || parts.length < 9){
                    continue;
                }
                int bucket_uid = Integer.parseInt(parts[3]);
                if (uid != bucket_uid) { // 可能不止自己一个Uid，要剔除掉其他人的
                    continue;
                }
                if (!TextUtils.equals(parts[2], "0x0")) {
                    continue;
                }
                long rx_bytes = Long.parseLong(parts[5]);
                long tx_bytes = Long.parseLong(parts[7]);

                AgentLogger.log("bucket.getUid() :" + bucket_uid);
                AgentLogger.log("myUid :" + uid );
                AgentLogger.log("rxBytes :" + rx_bytes);
                AgentLogger.log("txBytes :" + tx_bytes);
                int tag_id = Integer.parseInt(parts[4]);
                
                // Only values 0 and 1 are summed; rows with any other value are ignored.
                if(tag_id == 0){
                    total_rx_foreground += rx_bytes;
                    total_tx_foreground+= tx_bytes;
                }else if(tag_id == 1) {
                    total_rx_background+=rx_bytes;
                    total_tx_background+= tx_bytes;
                }

            }
        } catch (Throwable e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    AgentLogger.log("TrafficLowData  reader.close() has error : " + ex.getMessage());
                }
            }
        }
        // Bytes to kilobytes by integer division. For example, 3,000 received plus 2,500 sent
        // gives 5,500/1024 = 5.
        return (total_rx_foreground+total_rx_background + total_tx_foreground + total_tx_background)/1024;
    }

    private void resolveUid(Context context) {
        uid = Process.myUid();
    }

}
