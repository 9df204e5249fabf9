/*
 * Holds one batch of frame-duration counts for a scene and derives two numbers from it. The first
 * is an average frame rate scaled to 60 fps. The second is a weighted drop rate in which longer
 * stalls count much more. Callers run computeFps and computeDropFrame after construction; until
 * then both fields stay 0.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.logging.AgentLogger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FpsData {
    double fps;
    double dropFrame;
    String sceneName;
    // 用Hashmap存储帧率信息，其中
    // 1. key为帧耗时相对16.6ms的整数倍数，value为该倍数出现的帧数。
    // 2. key为0的单独计算，表示该帧在16.6ms内完成
    HashMap<Integer, Integer> frameCounts;
    long timestamp;


    public FpsData(String sceneName, HashMap<Integer, Integer> frameCounts, long timestamp){
        this.sceneName = sceneName;
        this.frameCounts = frameCounts;
        this.timestamp = timestamp;
    }

    // 按掉帧倍数划分权重等级
    private int frameWeight(int key) {
        // Maps a drop multiple to a weight. 1 or 2 gives 1, 3 to 6 gives 2, 7 to 13 gives 3, 14 to
        // 24 gives 4, and 25 or more gives 5. 0 and negative keys get 0, so on-time frames add
        // nothing to the drop rate.
        int frameWeight = 0;
        if (key == 1 || key == 2) {
            frameWeight = 1;
        } else if (key >= 3 && key <= 6) {
            frameWeight = 2;
        } else if (key >= 7 && key <= 13) {
            frameWeight = 3;
        } else if (key >= 14 && key <= 24) {
            frameWeight = 4;
        } else if (key >= 25) {
            frameWeight = 5;
        }
        return frameWeight;
    }

    public double getDropFrame() {
        return dropFrame;
    }

    public void computeFps() {
        double fpsData = 60d;
        try {
            //数据为空时按60帧处理
            if (frameCounts == null || frameCounts.isEmpty()) {
                fps = fpsData;
                return;
            }

            // A frame in bucket key takes (1 + key) slots of 16.6 ms, so total_time counts slots
            // and fps is 60 × frames / slots. For example, {0:50, 1:5, 3:1} gives 56 frames over
            // 50 + 10 + 4 = 64 slots, which is 52.5 fps.
            int total_time = 0;
            int total_frame = 0;
            for (Map.Entry<Integer, Integer> entry : frameCounts.entrySet()) {
                total_frame += entry.getValue();
                total_time += entry.getKey() == 0 ? entry.getValue() : (entry.getValue() + entry.getKey() * entry.getValue());
            }
            fpsData = total_time == 0 ? fpsData : 60 * (total_frame / (double) total_time);
            // "#.00" rounds to two decimals. The US symbols keep the decimal point as '.', so
            // parseDouble still works when the device locale uses a comma.
            fps = Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(fpsData));
            AgentLogger.logTag("FpsModule", "FpsData getFpsData fps:" + fps);
        } catch (Throwable e) {
            AgentLogger.logTagThrowable("FpsModule", "FpsData getFpsData error:" + e.getMessage(), e);
        }
    }

    public void computeDropFrame() {
        double dropFrameData = 0.00d;
        if (frameCounts == null || frameCounts.isEmpty()) {
            dropFrame = dropFrameData;
            return;
        }
        // An empty or null map returns early with 0.00, so the weighted computation below only
        // ever sees frames.
        dropFrameData = computeWeightedDropRate(frameCounts);
        dropFrame = Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(dropFrameData));
        AgentLogger.logTag("FpsModule", "FpsData getFpsData dropFrame:" + dropFrame);
    }

    public double getFps() {
        return fps;
    }

    public double computeWeightedDropRate(Map<Integer, Integer> frameCounts) {
        if (frameCounts.isEmpty()) return 0.0;

        List<WeightedFrame> weightedItems = new ArrayList<>();
        int totalFrames = 0;
        int totalDropFrames = 0;
        double weightedSum = 0.0;

        for (Map.Entry<Integer, Integer> entry : frameCounts.entrySet()) {
            int dropCount = entry.getKey();
            int frameCount = entry.getValue();
            totalFrames += frameCount;
            totalDropFrames += frameCount * dropCount;

            int weight = frameWeight(dropCount);
            weightedItems.add(new WeightedFrame(weight, dropCount, frameCount));
        }

        // The denominator is the same slot count that fps uses. The numerator sums weight ×
        // 2^weight × multiple × frames, so long stalls grow fast. With {0:50, 1:5, 3:1}, the terms
        // are 1·2·1·5 = 10 and 2·4·3·1 = 24. That gives 34/64, which rounds to 0.53.
        double totalTime = (double) totalFrames + totalDropFrames;
        if (totalTime == 0) return 0.0;

        for (WeightedFrame item : weightedItems) {
            double frequency = Math.pow(2, item.weight);
            weightedSum += item.weight * frequency * item.dropCount * item.frameCount;
        }
        return weightedSum / totalTime;
    }

}
