/*
 * Appends timestamped, caller-tagged log lines to one file per log type under the app's external
 * cache directory, and reads or clears those files. saveToLocalStr works out the caller and time
 * on the calling thread, then hands the file write to a single-thread executor. readLog and
 * clearLog run on that same executor, so all file access happens one task at a time, in the order
 * it was submitted. readLog delivers its text back on the main thread. getLogFile creates the
 * directory and file when they are missing.
 */
package com.lorvivan.base.log

import android.os.Handler
import android.os.Looper
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * @DESC 日志文件处理工具类
 */
object LogFileSaveUtils {

    // 线程池（单线程，避免多线程同时读写文件冲突）
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Name of the subdirectory under the external cache directory.
     */
    private val LOG_FILE = "user_log"

    /**
     * Used only to post readLog callbacks onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 辅助方法：仅清空文件内容（不删除文件，供线程池调用）
    private fun clearLogInternal(logFile: File) {
        try {
            // FileWriter without the append flag truncates the file to zero length, so the file is
            // emptied but kept.
            FileWriter(logFile).use { writer ->
                writer.write("")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first stack frame outside this utility, the thread, android.os, androidx and
     * lambda classes; returns null when every frame is skipped.
     */
    private fun findCaller(): StackTraceElement? {
        // 获取当前线程的堆栈
        val stackTrace = Thread.currentThread().stackTrace
        // 工具类自身包名
        val currentClassName = LogFileSaveUtils::class.java.name

        // 从索引2开始遍历，跳过堆栈获取方法本身
        for (i in 2 until stackTrace.size) {
            val element = stackTrace[i]
            // The check uses contains, so this object's inner and synthetic classes, whose names
            // extend its own, are skipped too.
            val className = element.className

            // 跳过工具类自身及系统类
            if (className.contains(currentClassName) || className.startsWith("java.lang.Thread") || className.startsWith("android.os.") || className.startsWith("androidx.") || className.contains("lambda")){
                continue
            }

            // 找到第一个非工具类的元素，即为调用者
            if (element.methodName.isNotEmpty()) {
                return element
            }
        }
        return null
    }

    private fun formatCallerInfo(caller: StackTraceElement?): String {
        if (caller == null) return ""

        val className = caller.className
        val simpleClassName =
            className.substring(className.lastIndexOf('.') + 1).replace('$', '.')

        var methodName = caller.methodName
        // 处理Lambda方法
        if (methodName.contains("lambda$")) {
            // For "lambda$onCreate$0", group 1 is "onCreate", giving "lambda(onCreate).Foo"; names
            // that do not start with "lambda$" fail matches() and fall back.
            val pattern = Pattern.compile("lambda\\$(.+?)\\$(\\d+).*$")
            val matcher = pattern.matcher(methodName)
            if (matcher.matches()) {
                methodName = "lambda(${matcher.group(1)}).$simpleClassName"
            } else {
                methodName = "$simpleClassName.$methodName"
            }
        } else {
            methodName = "$simpleClassName.$methodName"
        }

        // StackTraceElement reports a negative number when the line is unknown, and it is printed
        // unchanged.
        val lineNumber = caller.lineNumber
        return "$methodName(${lineNumber})"
    }

    /**
     * An IOException while creating the file is only printed, and the File is returned anyway.
     */
    private fun getLogFile(type: Int): File {
        val dirPath = "${XSBCoreApplication.getInstance().externalCacheDir?.path}/$LOG_FILE"
        if (!File(dirPath).exists()) {
            File(dirPath).mkdirs()
        }
        val filePath = dirPath + when (type) {
            LogType.LISTEN_NEWS -> {
                "/app_listen_log.log"
            }

            LogType.SWITCH -> {
                "/app_switch_log.log"
            }

            LogType.LOGIN -> {
                "/app_login_log.log"
            }

            LogType.START -> {
                "/app_start_time_log.log"
            }

            else -> {
                ""
            }
        }
        val logFile = File(filePath)
        try {
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return logFile
    }

    // 异步读取日志（通过回调返回结果）
    fun readLog(type: Int, callback: (String) -> Unit) {
        executor.execute {
            val file: File = getLogFile(type)
            val log = StringBuilder()
            try {
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        // Each line gets "\n" appended again; if an IOException occurs, the text
                        // read so far is still passed to the callback.
                        log.append(line).append("\n")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // 在主线程回调UI更新
            mainHandler.post {
                callback(log.toString())
            }
        }
    }

    // 异步清空日志
    fun clearLog(type: Int) {
        // Queued behind any pending saves, so entries submitted before this call are cleared as
        // well.
        executor.execute {
            val file: File = getLogFile(type)
            // 清空文件内容（用辅助方法，不删除文件）
            clearLogInternal(file)
        }
    }

    // 保存日志（按类型分文件）
    fun saveToLocalStr(@LogType type: Int, content: String) {
        // Taken here rather than on the executor, because the worker thread's stack would not
        // contain the caller and the time would be the write time.
        val caller = findCaller()
        val callerInfo = formatCallerInfo(caller)
        val timestamp =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        // Example: "[<time>] Foo.run(42) - message".
        val logContent = "[$timestamp] $callerInfo - $content\n"
        executor.execute {
            val logFile = getLogFile(type)
            // 先判断文件大小，超限则清空内部
            if (logFile.length() > 5 * 1024 * 1024) {
                clearLogInternal(logFile)
            }

            try {
                FileWriter(logFile, true).use { fos ->
                    fos.write(logContent)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
