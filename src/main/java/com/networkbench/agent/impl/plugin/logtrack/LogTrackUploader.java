/*
 * Uploads one log file per sendLog call to the log-track endpoint and then decides whether the
 * local file is deleted. sendLog checks the upload switch; doSendFile reads the whole file into
 * memory, computes a body digest, builds the query and headers, and posts through doPostRequest.
 * doPostRequest stores the HTTP status in responseCode, and handleResponse reads it afterwards, so
 * both must run in that order on the same instance for each file. A 409 reply triggers an
 * upload-disable timeout, and a 200 reply can ask the harvester to re-initialise the agent.
 * fileDates is filled once in the constructor and is only read when the completed flag is built.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.InitUrlConnection;
import com.networkbench.agent.impl.harvest.NBSUploadDataInterface;
import com.networkbench.agent.impl.harvest.process.LogTrackDataProcess;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.DigestUtil;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.crypto.SmDigest;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LogTrackUploader extends SendLogRunnable implements NBSUploadDataInterface {
    private static final String COPY_SUFFIX = ".copy";
    private static final String TAG = "LogTrackSendLogRunnable";
    private InitUrlConnection urlConnection;
    private LogTrackDataProcess dataProcess;
    /**
     * Status of the most recent request on this instance. It keeps its previous value (0 at first)
     * when a request fails before the status is read.
     */
    private int responseCode;
    /**
     * Epoch-millisecond strings, one per file name that parsed, in the order given. Only the last
     * element is ever compared.
     */
    private List<String> fileDates;
    /**
     * Uppercased in the constructor; a null key becomes an empty string.
     */
    private String secretKey;
    private String taskId;

    public LogTrackUploader(LogTrackDataProcess dataProcess, String appKey, String host, String deviceId, String taskId, String secretKey, String[] fileNames) {
        this.dataProcess = dataProcess;
        this.urlConnection = new InitUrlConnection(appKey, host, deviceId);
        // Null task id and key become empty strings, so the header values built from them are
        // never null.
        this.taskId = taskId == null ? "" : taskId;
        this.secretKey = (secretKey != null ? secretKey : "").toUpperCase();
        this.fileDates = new ArrayList();
        // fileDates must already exist here, because addFileDates appends to it.
        addFileDates(fileNames);
        Logger.debug(TAG, "taskId is:" + taskId + ", secretKey is:" + (secretKey != null ? "******" : null));
    }

    /**
     * Returns true only when handleResponse accepts the reply. Any exception while reading or
     * posting yields false, and the finally block closes both streams either way.
     */
    private boolean doSendFile(File file) {
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        boolean result = false;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.flush();

            byte[] res = out.toByteArray();
            if (res == null) {
                res = new byte[0];
            }

            String bodyAbstract = "";
            // An empty file is still posted, with a zero-length body and an empty Abstract header.
            if (res.length != 0) {
                if (AgentConfig.getInstance().smEncryptEnabled) {
                    // In SM mode the digest is hex-encoded and uppercased here. The other branch
                    // keeps whatever case DigestUtil.digestToHex returns.
                    bodyAbstract = ContentLengthLimit.toHexString(SmDigest.digest(res)).toUpperCase();
                } else {
                    bodyAbstract = DigestUtil.digestToHex(res);
                    Logger.debug(TAG, "not sm bodyAbstract:" + bodyAbstract);
                }
            }
            // The query, the body and the headers all refer to the file name with any copy suffix
            // removed.
            byte[] responseBody = doPostRequest(buildCompletedParam(file.getName()), res, buildHeaders(file.getName(), bodyAbstract));
            result = handleResponse(responseBody);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "doSendFileByAction error", e);
        } catch (Throwable e) {
            Logger.error(TAG, "doSendFileByAction error", e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return result;
    }

    /**
     * Parses the body as JSON and reads the "result" object. Only errorCode 465 acts:
     * {"result":{"errorCode":465}} asks the harvester to re-initialise the agent at once. A
     * missing object, another code or non-JSON text changes nothing, and parse errors are only
     * logged.
     */
    private void processResponseBody(byte[] data) {
        if (data != null) {
            try {
                JSONObject result = new JSONObject(new String(data)).optJSONObject("result");
                if (result == null) {
                    return;
                }
                int errorCode = result.optInt("errorCode");
                if (465 == errorCode) {
                    Harvest.getInstance().getHarvester().immediatelyInitMobileAgent();
                }
            } catch (Throwable e) {
                Logger.error(TAG, "response data error:", e);
            }
        }
    }

    /**
     * Each name is parsed as yyyy-MM-dd in the default time zone and stored as an
     * epoch-millisecond string. The try wraps the whole loop, so the first name that fails to
     * parse stops it and later names are not added. A null array is caught and logged the same
     * way.
     */
    protected void addFileDates(String[] fileNames) {
        try {
            final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < fileNames.length; i++) {
                Date date = sDateFormat.parse(fileNames[i]);
                String time = Long.toString(date.getTime());
                Logger.debug(TAG, "add file " + time);
                fileDates.add(time);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "parse date error", e);
        }
    }

    @Override
    public boolean isEnableUpload() {
        return AgentConfig.getInstance().isLogTrackUploadEnabled();
    }

    /**
     * finish() runs after every attempt, whatever the result. A copy file is always deleted
     * afterwards, and on success its length is first recorded against the source path. Any other
     * file is deleted only on success, so it stays on disk for a later try.
     */
    @Override
    public void sendLog(File file) {
        boolean result = false;
        if (isEnableUpload()) {
            result = doSendFile(file);
        }
        Logger.debug(TAG, "upload log file result is：" + result + ", logFileName:" + file.getName());
        finish();
        if (file.getName().contains(COPY_SUFFIX)) {
            if (result) {
                // file.length() is read here, before the delete below, so it still returns the
                // real size.
                ContentLengthLimit.recordUploadedLength(file.length(), getRealSrcPath(file));
            }
            file.delete();
        } else if (result) {
            file.delete();
        }
    }

    /**
     * Rebuilds the path of the file the copy was made from; for example, parent/name.copy becomes
     * parent/name.
     */
    private String getRealSrcPath(File file) {
        String newPAth = file.getParent() + File.separator + stripCopySuffix(file.getName());
        Logger.debug(TAG, "real src path is:" + newPAth);
        return newPAth;
    }

    /**
     * In SM mode the key is sent as SymmetryKey, otherwise as SecretKey. The key was already
     * uppercased in the constructor, so both branches send the same text.
     */
    private HashMap<String, String> buildHeaders(String fileName, String bodyAbstract) {
        HashMap<String, String> headers = new HashMap();
        headers.put("X-Task-Id", this.taskId);
        if (AgentConfig.getInstance().smEncryptEnabled) {
            headers.put("SymmetryKey", this.secretKey.toUpperCase());
            Logger.debug(TAG, "sm encrypt key is: ******");
        } else {
            headers.put("SecretKey", this.secretKey);
            Logger.debug(TAG, "log secretKey not encrypt");
        }
        headers.put("Abstract", bodyAbstract);
        headers.put("X-File-Date", stripCopySuffix(fileName));
        return headers;
    }

    /**
     * String.split treats the suffix as a regular expression, and the text before the first match
     * is kept: "name.copy" and "name.copy.1" both become "name". A name that is only the suffix
     * splits into an empty array, so it is returned unchanged.
     */
    protected String stripCopySuffix(String fileName) {
        String formatLogFile = fileName;
        if (fileName.contains(COPY_SUFFIX)) {
            String[] splitArray = formatLogFile.split(COPY_SUFFIX);
            if (splitArray != null && splitArray.length > 0) {
                formatLogFile = splitArray[0];
            }
        }
        return formatLogFile;
    }

    // completed=1 marks the last date file of this upload batch
    private String buildCompletedParam(String fileName) {
        int completedQueryValue = 0;
        fileName = stripCopySuffix(fileName);
        if (fileName == null) {
            Logger.error(TAG, "error formatLogFile is null");
            return "";
        }
        if (this.fileDates.size() > 0 && ((String) this.fileDates.get(this.fileDates.size() - 1)).equals(fileName)) {
            completedQueryValue = 1;
        }
        return MessageFormat.format("{0}&completed={1}", new Object[]{this.dataProcess.getLogTrackUrl(), Integer.valueOf(completedQueryValue)});
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                Logger.error(TAG, "closeStream failed", t);
            }
        }
    }

    /**
     * Returns the response body bytes, or null when any step throws. For a status that is neither
     * 409 nor readable through getInputStream, the read throws and null comes back. The connection
     * is always disconnected in the finally block.
     */
    private byte[] doPostRequest(String params, byte[] paramsData, Map<String, String> headers) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        byte[] result = null;
        try {
            Logger.info(TAG, "log upload url is:" + params + ", requestBody length is:" + (paramsData != null ? paramsData.length : 0));
            connection = this.urlConnection.configureConnectionForLogTrack(params);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers are added before the body is written, because request properties cannot
                // change once the output stream is open.
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Opening the output stream needs setDoOutput(true), which is set just above; the
            // whole file is written in one call.
            outputStream = connection.getOutputStream();
            outputStream.write(paramsData);
            outputStream.flush();
            // The status is stored before the body is read, so handleResponse can still branch on
            // 409 or 200 even if reading the body then fails.
            this.responseCode = connection.getResponseCode();
            out = new ByteArrayOutputStream();
            // a 409 response carries its body on the error stream
            if (this.responseCode == 409) {
                in = connection.getErrorStream();
            } else {
                in = connection.getInputStream();
            }
            byte[] buf = new byte[2048];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            result = out.toByteArray();
        } catch (ProtocolException e) {
            Logger.error(TAG, "doPostRequest error", e);
        } catch (MalformedURLException e2) {
            Logger.error(TAG, "doPostRequest error", e2);
        } catch (Throwable e3) {
            Logger.error(TAG, "doPostRequest error", e3);
        } finally {
            closeQuietly(outputStream);
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Expects a JSON body whose "disabledTimeout" is in minutes; for example, 30 becomes 1,800,000
     * ms. A null body, a missing key or invalid JSON falls back to a one-day disable.
     */
    private void handleDisabledTimeout(byte[] data) {
        try {
            if (data != null) {
                Harvest.getInstance().getHarvester().doDisabledTimeout(TimeUnit.MINUTES.toMillis((long) new JSONObject(new String(data)).getInt("disabledTimeout")));
            } else {
                disableUploadForOneDay();
            }
        } catch (Throwable e) {
            Logger.error(TAG, "response data error:", e);
            disableUploadForOneDay();
        }
    }

    /**
     * Success means that non-empty body bytes arrived. A 409 forces false and applies the disable
     * timeout even when a body was read. A 200 is also checked for errorCode 465, which does not
     * change the result.
     */
    private boolean handleResponse(byte[] responseBody) {
        boolean res = false;
        if (responseBody != null) {
            String s = new String(responseBody);
            res = !StringChecker.isEmpty(s);
            Logger.info(TAG, "log response data is:" + s);
        }
        if (this.responseCode == 409) {
            res = false;
            handleDisabledTimeout(responseBody);
        }
        if (this.responseCode == 200) {
            processResponseBody(responseBody);
        }
        return res;
    }

    /**
     * One day is 86,400,000 ms.
     */
    private void disableUploadForOneDay() {
        Harvest.getInstance().getHarvester().doDisabledTimeout(TimeUnit.DAYS.toMillis(1));
    }
}
