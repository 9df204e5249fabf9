/*
 * Selects which day-named log files fall inside a requested date range. getLogTrackDays parses
 * each key of the file map as a yyyy-MM-dd date and keeps those between startDate and endDate
 * inclusive, in map iteration order. If none match, it falls back to the end date's day and
 * creates an empty file in logDir named after endDate's epoch milliseconds. The map's values are
 * never read.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogTrackFileFilter {
    private Date startDate;
    private Date endDate;
    private Map<String, Long> fileTimestamps;
    private static final String TAG = "LogTrackFileFilter";
    private String logDir;

    public LogTrackFileFilter(Date startDate, Date endDate, Map<String, Long> fileTimestamps, String logDir) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.fileTimestamps = fileTimestamps;
        this.logDir = logDir;
    }

    public String[] getLogTrackDays() {
        String[] days = new String[]{};
        try {

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            List<String> dateList = new ArrayList<>(10);
            for (Map.Entry<String, Long> entry : fileTimestamps.entrySet()) {
                // A key that is not a yyyy-MM-dd date throws ParseException, which aborts the
                // whole loop, so the method returns an empty array.
                Date date = dateFormat.parse(entry.getKey());
                // Keys parse to midnight in the default time zone, so a startDate at 10:00 on some
                // day excludes that day's own file, while an endDate at any time that day includes
                // it.
                if (date.compareTo(startDate) < 0 || date.compareTo(endDate) > 0) {
                    continue;
                }
                dateList.add(dateFormat.format(date));
            }

            if (dateList.size() == 0) {
                String endDateStr = dateFormat.format(endDate);
                Logger.debug(TAG, "not get start to end date file, add end day to arrays:" + endDateStr);
                dateList.add(endDateStr);
                // The file name is endDate.getTime() in milliseconds, not the formatted day; if
                // creation fails, the catch discards the fallback day and an empty array is
                // returned.
                createFile(logDir + File.separator + endDate.getTime());
            }

            days = dateList.toArray(new String[]{});
        } catch (Throwable e) {
            Logger.error(TAG, "getLogTrackDays error", e);
        }
        return days;
    }

    private void createFile(String filePath) throws IOException {
        Logger.debug(TAG, "createFile in " + filePath);
        File file = new File(filePath);

        // The path always contains File.separator, so getParentFile is not null here; mkdirs
        // creates any missing parent directories first.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (!file.exists()) {
            file.createNewFile();
        }
    }
}
