package com.networkbench.agent.impl.crash.appexit;

import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;

import java.util.List;

/**
 * 上传应用退出事件队列中的事件。
 * <p>
 * 通过 {@link HarvestConnection#sendData(String)} 上传应用退出事件。
 */
public final class AppExitEventUploader {
    private static final String TAG = "AppExitEventUploader";

    private AppExitEventUploader() {
    }

    /**
     * 将队列中的待上传事件通过 HarvestConnection 发送。
     *
     * @param connection 已建立的 HarvestConnection 实例
     * @return true 表示全部上传成功
     */
    public static boolean upload(HarvestConnection connection) {
        // A missing connection counts as success, and the queue is left unchanged.
        if (connection == null) {
            return true;
        }
        List<AppExitReason> events = AppExitEventQueue.getInstance().drain();
        if (events.isEmpty()) {
            return true;
        }

        boolean allSuccess = true;
        // The queue was already drained. Events that no batch takes, for example because no key
        // exists, go back to the queue, and if no batch comes out false is returned.
        List<AppExitEventBatcher.EventBatch> batches = AppExitEventBatcher.batchByKey(events);
        for (AppExitEventBatcher.EventBatch batch : batches) {
            events.removeAll(batch.events);
        }
        AppExitEventQueue.getInstance().restoreEvents(events);
        if (batches.isEmpty()) {
            return false;
        }

        // Batches that fail are put back at the head in send order, so a later failed batch ends
        // up ahead of an earlier one.
        for (AppExitEventBatcher.EventBatch batch : batches) {
            HarvestResponse response = connection.sendData(batch.payload);
            boolean batchSuccess = response != null && response.isSuccessful() && !response.hasError();

            if (!batchSuccess) {
                // 发送失败：把该批次事件放回队列头部
                AppExitEventQueue.getInstance().restoreEvents(batch.events);
                allSuccess = false;
            }
        }
        return allSuccess;
    }

}
