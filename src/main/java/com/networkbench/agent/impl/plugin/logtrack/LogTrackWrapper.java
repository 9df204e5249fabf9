/*
 * Front end of the log-track feature. It switches on only when the named Logan module class
 * exists, and it configures Logan's file path, size limit and encryption from the session id held
 * in LogTrackConfig. Log calls pass a level bitmask check and are truncated before they reach
 * Logan. Uploads run from sendLogsByDate: LogTrackFileFilter picks the day files in the requested
 * range, an optional callback is notified, and sendFiles gives every file to Logan with one shared
 * LogTrackUploader. The key and IV come from the session id in the constructor, before initLogan
 * reads them.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logtrack.Logan;
import com.networkbench.agent.impl.logtrack.LoganConfig;
import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.plugin.callback.NBSLogTrackCallback;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StoragePathProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogTrackWrapper {
    private static final String TAG = "LogTrackWrapper";
    private static final String LOG_FILE_NAME = "nbs_logtrack_v1";
    private static final long MIN_SD_CARD_SIZE = 104857600; // 100M
    /**
     * Added to stackIndexBase to give Logan.STACK_INVOKE_INDEX; for example, a base of 0 gives 8.
     */
    private static int STACK_OFFSET = 8;
    /**
     * Read in initLogan, so it must be set before a wrapper is constructed to affect Logan's stack
     * index at init.
     */
    public static int stackIndexBase;

    private static int MAX_TAG_LENGTH = 128;
    /**
     * 128 * 32 = 4096 characters.
     */
    private static int MAX_CONTENT_LENGTH = MAX_TAG_LENGTH * 32;


    protected boolean loganEnabled;
    NBSLogTrackCallback callback;
    private LogTrackConfig config;
    private String secretKey;
    /**
     * Sent instead of secretKey for uploads when SM encryption is on. It stays empty until
     * setSm2EncryptSecretKey is called.
     */
    private String sm2EncryptSecretKey = "";
    /**
     * Typed as Object and checked with instanceof before each use as a Logan type.
     */
    private Object sendLogRunnable;
    private Object sendLogCallback;
    private StoragePathProvider storagePathProvider;
    /**
     * First 16 characters of the 32-character session id, or an empty string.
     */
    private String iv16;

    /**
     * secretKey and iv16 are assigned before initLogan runs, because initLogan reads both.
     * sendLogCallback is created only when the Logan module exists.
     */
    public LogTrackWrapper(String loganModuleName, StoragePathProvider storagePathProvider, LogTrackConfig config) {
        loganEnabled = ContentLengthLimit.isClassExist(loganModuleName);
        Logger.debug(TAG, "isLoganModuleExist is " + loganEnabled);
        this.storagePathProvider = storagePathProvider;
        if (loganEnabled) {
            sendLogCallback = new LogTrackSendLogCallback();
        }
        this.config = config;
        this.secretKey = config.getSessionId();
        this.iv16 = deriveIv16();
        Logger.debug(TAG, "sk is " + (this.secretKey != null ? "******" : null) + ", iv16 is " + (this.iv16.isEmpty() ? "" : "******"));
        initLogan(config);
    }

    /**
     * Only a key of exactly 32 characters yields a value: its first 16 characters. A null key or
     * any other length gives an empty string.
     */
    private String deriveIv16() {
        if (secretKey == null || secretKey.length() != 32) {
            Logger.error(TAG, "error, secretKey32 is " + (secretKey != null ? "******" : null));
            return "";
        }
        return secretKey.substring(0, 16);
    }

    private String getLogFilePath() {
        return storagePathProvider.getLogRootPath() + File.separator + LOG_FILE_NAME;
    }

    public String getSecretKey() {
        return secretKey;
    }


    /**
     * The level check comes first, so a disabled level or a missing module skips logging. Content
     * is capped at 4096 characters and the tag at 128, and the timestamp is passed through
     * unchanged.
     */
    public void info(String content, String tag, int timestamp) {
        if (!isLevelEnabled(LogTrackConfig.LogLevel.INFO)) return;
        Logger.debug(TAG, "info log is:" + content + ", tag is:" + tag);

        Logan.i(truncate(content, MAX_CONTENT_LENGTH), truncate(tag, MAX_TAG_LENGTH), timestamp);
    }


    public void warning(String content, String tag, int timestamp) {
        if (!isLevelEnabled(LogTrackConfig.LogLevel.WARM)) return;

        Logger.debug(TAG, "warning log is:" + content + ", tag is:" + tag);

        Logan.w(truncate(content, MAX_CONTENT_LENGTH), truncate(tag, MAX_TAG_LENGTH), timestamp);
    }

    public void setSm2EncryptSecretKey(String data) {
        this.sm2EncryptSecretKey = data;

        Logger.debug(TAG, "sm2EncryptSecretKey is ******");
    }

    /**
     * Encrypt key and IV both come from deriveIv16, so they hold the same 16 characters, or empty
     * byte arrays when the session id is not 32 characters. cacheSize is in megabytes; for
     * example, 5 becomes 5,242,880 bytes.
     */
    protected void initLogan(LogTrackConfig config) {
        if (!loganEnabled) return;

        LoganConfig c = new LoganConfig.Builder()
                .setCachePath(storagePathProvider.getCachePath())
                .setPath(getLogFilePath())
                .setEncryptKey16(deriveIv16().getBytes())
                .setEncryptIV16(iv16.getBytes())
                .setMaxFile(((long) config.cacheSize) * 1024 * 1024)
                .setMinSDCard(MIN_SD_CARD_SIZE)
                .build();

        // Sets the stack index before Logan.init.
        setStackInvokeIndex(stackIndexBase);

        Logan.init(c);
    }

    public void flush() {
        try {
            if (!loganEnabled) return;
            Logger.debug(TAG, "flush log to file");

            Logan.f();
        } catch (Throwable e) {
            Logger.error(TAG, "flush log to file error", e);
        }
    }

    /**
     * Never returns null. A disabled module or a null result from Logan gives an empty map.
     */
    public Map<String, Long> getAllFilesInfo() {
        if (!loganEnabled) return new HashMap<String, Long>();

        Map<String, Long> logTrackAllFileInfo = Logan.getAllFilesInfo();
        if (logTrackAllFileInfo == null) {
            logTrackAllFileInfo = new HashMap<String, Long>();
            Logger.warning(TAG, "logTrack get all file info is empty");
        }
        return logTrackAllFileInfo;
    }

    public void error(String content, String tag, int timestamp) {
        if (!isLevelEnabled(LogTrackConfig.LogLevel.ERROR)) return;

        Logger.debug(TAG, "error log is:" + content + ", tag is:" + tag);

        Logan.e(truncate(content, MAX_CONTENT_LENGTH), truncate(tag, MAX_TAG_LENGTH), timestamp);
    }

    public void setStackInvokeIndex(int index) {
        if (!loganEnabled) return;

        Logger.debug(TAG, "setLoganStackInvokeIndex nInxIndex:" + index);
        // The value set is STACK_OFFSET + stackIndexBase, read from the static fields.
        Logan.STACK_INVOKE_INDEX = STACK_OFFSET + stackIndexBase;
    }

    public void debug(String content, String tag, int timestamp) {
        if (!isLevelEnabled(LogTrackConfig.LogLevel.DEBUG)) return;

        Logger.debug(TAG, "debug log is:" + content + ", tag is:" + tag);
        Logan.d(truncate(content, MAX_CONTENT_LENGTH), truncate(tag, MAX_TAG_LENGTH), timestamp);
    }

    /**
     * config.logLevel is a bitmask. A level is on when it shares a bit with it; for example,
     * logLevel 6 (binary 110) enables levels whose value is 2 or 4.
     */
    protected boolean isLevelEnabled(LogTrackConfig.LogLevel level) {
        if (!loganEnabled) return false;
        return (config.logLevel & level.getValue()) != 0;
    }

    /**
     * Returns before any callback when the filter finds no day files. Otherwise the callback gets
     * two notifications: a formatted send time with the range, then the current epoch milliseconds
     * with the range length in milliseconds (endTime - startTime).
     */
    public void sendLogsByDate(long startTime, long endTime, String taskId, int happenNetwork) {
        LogTrackFileFilter fileFilter = new LogTrackFileFilter(new Date(startTime), new Date(endTime), getAllFilesInfo(), getLogFilePath());
        String[] fileList = fileFilter.getLogTrackDays();

        if (fileList.length == 0) {
            Logger.debug(TAG, "log date file is empty");
            return;
        }
        if (callback != null) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sendTime = sDateFormat.format(new Date());
            String uploadTotalTime = ContentLengthLimit.formatTimeRange(ContentLengthLimit.formatTime(startTime), ContentLengthLimit.formatTime(endTime));

            LogCallBackBean logCallBackBean = new LogCallBackBean(taskId, sendTime, uploadTotalTime, happenNetwork, AgentConfig.getInstance().getUserIdentifier());
            callback.onSendLogCallback(logCallBackBean);
            LogCallBackBean uploadLogCallbackBean = new LogCallBackBean(taskId, String.valueOf(System.currentTimeMillis()), String.valueOf(endTime - startTime), happenNetwork, AgentConfig.getInstance().getUserIdentifier());
            callback.onSendLogCallback(uploadLogCallbackBean.getLogTrackData());
        }
        sendFiles(fileList, taskId);
    }

    /**
     * In SM mode the SM2 key replaces the session key. One uploader gets the full list, so it can
     * mark the last file with completed=1, yet each file is handed to Logan.s on its own.
     */
    private void sendFiles(String[] fileList, String taskId) {
        if (!loganEnabled) return;
        String secretKeyToUpload = this.secretKey;
        if (AgentConfig.getInstance().smEncryptEnabled) {
            secretKeyToUpload = sm2EncryptSecretKey;
        }

        sendLogRunnable = new LogTrackUploader(Harvest.getInstance().getHarvestConnection().getLogTrackDataProcess(), ContentLengthLimit.getAppKey(),
                NBSAgent.getDeviceInformation().initUserHeaderValue(), AgentConfig.getInstance().getDeviceId(), taskId, secretKeyToUpload, fileList);

        if (sendLogRunnable instanceof SendLogRunnable) {
            for (int i = 0; i < fileList.length; i++) {
                Logger.debug(TAG, "current date file is :" + fileList[i]);
                Logan.s(new String[]{fileList[i]}, (SendLogRunnable) sendLogRunnable);
            }
        } else {
            Logger.error(TAG, "error sendLogRunnable is not instanceof SendLogRunnable");
        }
    }

    private void sendLogWithCallback(String dir, String prefix, String startTime, String endTime,
                                     String pathPrefix, String outputPath, String postUrl) {
        if (!loganEnabled) return;
        if (sendLogCallback instanceof SendLogCallback) {
            Logan.s(dir, prefix, startTime, endTime, pathPrefix, outputPath, postUrl, (SendLogCallback) sendLogCallback);
        } else {
            Logger.error(TAG, "error sendLogCallback is not instanceof SendLogCallback");
        }
    }

    /**
     * Like sendLogWithCallback, but the request parameters come from the map.
     */
    private void sendLogWithCallbackMap(String dir, String pathPrefix, Map<String, String> map) {
        if (!loganEnabled) return;

        if (sendLogCallback instanceof SendLogCallback) {
            Logan.s(dir, pathPrefix, map, (SendLogCallback) sendLogCallback);
        } else {
            Logger.error(TAG, "error sendLogCallback is not instanceof SendLogCallback");
        }
    }

    /**
     * Null becomes an empty string. Longer text is cut by character count; for example, 5000
     * characters of content become the first 4096.
     */
    private String truncate(String str, int maxLength) {
        if (str == null) return "";
        return str.length() > maxLength ? str.substring(0, maxLength) : str;
    }

    public void setCallback(NBSLogTrackCallback callback) {
        this.callback = callback;
    }
}
