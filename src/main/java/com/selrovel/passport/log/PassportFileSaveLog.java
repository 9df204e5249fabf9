/*
 * Keeps one login log file under the app's external cache directory and runs every clear, read and
 * append on a single background thread, in the order requested. init must run before getInstance,
 * which throws otherwise. log records the time and the caller's location on the calling thread,
 * then queues the append. read queues a read of the whole file and hands the text to the callback
 * on the main thread. Before each append, a file larger than 5 MB is emptied, so the log is reset
 * rather than rotated.
 */
package com.selrovel.passport.log;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录日志记录
 * 功能：
 * - 支持日志读写、清空、自动控制文件大小
 * - 写入日志时自动添加“时间 方法名 - 日志内容”
 * - 异步写入日志，避免阻塞主线程
 * - 可通过 log(content) 统一调用
 */
public class PassportFileSaveLog {

    // 日志类型定义
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
        /**
         * This is the only value the public methods use, and getLogFile maps it to LOGIN_LOG_FILE;
         * SOURCE retention means the annotation is gone at runtime.
         */
        int LOGIN = 3;
    }

    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile PassportFileSaveLog instance;

    /**
     * This is set once in init, and getLogFile reads it on every operation to find the external
     * cache directory.
     */
    private Application application;
    /**
     * clear, read and log all queue here, so a read queued after a log call sees that entry.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(); // 单线程池，任务按顺序执行，避免并发文件访问
    private final Handler mainHandler = new Handler(Looper.getMainLooper());      // 主线程 Handler，用于回调日志内容

    private static final String USER_LOG_DIR = "user_log";
    private static final String LOGIN_LOG_FILE = "app_login_log.log";

    public interface LogReadCallback {
        void onRead(String logText);
    }

    private PassportFileSaveLog() {
    }

    /**
     * This never creates the instance; it throws IllegalStateException until init has run.
     */
    public static PassportFileSaveLog getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PassportFileSaveLog 未初始化，请先调用 init(Application)");
        }
        return instance;
    }

    /**
     * Once an instance exists, later calls are ignored, so the first Application passed wins.
     */
    public static void init(Application app) {
        if (instance == null) {
            synchronized (PassportFileSaveLog.class) {
                if (instance == null) {
                    instance = new PassportFileSaveLog();
                    instance.application = app;
                }
            }
        }
    }

    /**
     * 清空登录日志
     */
    public void clear() {
        clearLogAsync(LogType.LOGIN);
    }

    /**
     * 异步读取日志
     */
    public void read(LogReadCallback callback) {
        readLogAsync(LogType.LOGIN, callback);
    }

    /**
     * 写入日志
     */
    public void log(String content) {
        writeLog(LogType.LOGIN, content);
    }

    /**
     * 清空日志（单线程池异步执行）
     */
    private void clearLogAsync(int type) {
        // The clear is queued behind any pending appends, so entries logged before clear() are
        // written first and then erased.
        executor.execute(() -> clearLog(type));
    }

    /**
     * 实际清空日志
     */
    private void clearLog(int type) {
        File logFile = getLogFile(type);
        truncateFile(logFile); // 清空文件内容
    }

    /**
     * 异步读取日志（主线程回调）
     */
    private void readLogAsync(int type, LogReadCallback callback) {
        executor.execute(() -> readFile(type, callback));
    }

    /**
     * 实际读取日志内容，并通过主线程回调返回
     */
    private void readFile(int type, LogReadCallback callback) {
        File logFile = getLogFile(type);
        StringBuilder sb = new StringBuilder();
        // If the file cannot be opened or read, the exception is only printed, and whatever lines
        // were already collected, possibly none, are still delivered.
        try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line gets a \n back and non-empty
                // results end with \n.
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String logContent = sb.toString();
        // 主线程回调
        mainHandler.post(() -> notifyCallback(callback, logContent));
    }


    private static void notifyCallback(LogReadCallback callback, String logContent) {
        // This runs on the main thread, where a null callback would throw.
        callback.onRead(logContent);
    }

    /**
     * 写入日志（自动添加时间和方法名）
     */
    private void writeLog(int type, String log) {
        // 获取调用栈元素
        String element = formatElement(findCallerElement());

        // A new formatter is built on every call, and the timestamp is when log() was called, not
        // when the queued write runs.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String formatted = "[" + time + "] " + element + " - " + log + "\n";

        // 异步写入文件
        executor.execute(() -> appendLog(type, formatted));
    }


    /**
     * 从调用栈中找到第一个真正的业务方法
     */
    private StackTraceElement findCallerElement() {
        // This must run on the logging caller's thread; writeLog calls it before queuing, so the
        // stack still holds the business caller.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String className = PassportFileSaveLog.class.getName();

        // i=2 跳过 getStackTrace() 和 findCallerElement() 自身
        for (int i = 2; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            String cn = element.getClassName();

            // 过滤掉日志类自身栈、线程池线程栈、系统框架栈、Lambda栈
            if (cn.contains(className)
                    || cn.startsWith("java.lang.Thread")
                    || cn.startsWith("android.os.")
                    || cn.startsWith("androidx.")
                    || cn.contains("lambda")
                    || element.getMethodName() == null
                    || element.getMethodName().isEmpty()) {
                continue;
            }
            // The first frame that passes the filters counts as the caller; if every frame is
            // filtered the result is null, which formatElement turns into an empty string.
            return element;
        }
        return null;
    }


    /**
     * 格式化调用栈信息
     * - 匿名内部类：
     *     原始: com.example.Main$1.run -> 输出: Main.1.run(行号)
     *     原始: com.example.Main$1$1.getResult -> 输出: Main.1.1.getResult(行号)
     * - Lambda方法：
     *     原始: com.example.Main.lambda$loadData$0 -> 输出: lambda(loadData).Main(行号)
     */
    private String formatElement(StackTraceElement element) {
        if (element == null) return "";

        String function = "";
        String methodName = element.getMethodName();
        String fullClassName = element.getClassName();

        // 截取最后一个点后的类名，如 Main$1 或 Main$1$1 或 MainActivity$$Lambda$1
        String simpleClassName = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
        // 把 $ 替换成 .
        if (simpleClassName.contains("$")) {
            // For example, Main$1$1 becomes Main.1.1, and a synthetic name like
            // MainActivity$$Lambda$1 becomes MainActivity..Lambda.1.
            simpleClassName = simpleClassName.replace('$', '.');
        }

        if (methodName.contains("lambda$")) {
            // The lazy group 1 stops at the first $ followed by digits, so lambda$loadData$0
            // yields loadData.
            Pattern pattern = Pattern.compile("lambda\\$(.+?)\\$(\\d+).*$");
            Matcher matcher = pattern.matcher(methodName);
            // matches() needs the whole name to fit the pattern, so a name that has lambda$ but no
            // $ and digits after the next segment falls to the else branch and keeps the class
            // prefix.
            if (matcher.matches()) {
                methodName = "lambda(" + matcher.group(1) + ")." + simpleClassName;
            } else {
                function = simpleClassName;
            }
        } else {
            function = simpleClassName;
        }

        int lineNumber = element.getLineNumber();
        // function is empty only for a matched lambda, whose methodName already carries the class
        // name.
        if (function.isEmpty()) {
            return methodName + "(" + lineNumber + ")";
        }
        return function + "." + methodName + "(" + lineNumber + ")";
    }



    /**
     * 获取日志文件，如果不存在则创建
     */
    private File getLogFile(int type) {
        // The path is resolved on every call rather than cached, so the directory and file are
        // created again if they are deleted between operations.
        String dirPath = application.getExternalCacheDir().getPath() + File.separator + USER_LOG_DIR;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = dirPath;
        if (type == LogType.LOGIN) {
            fileName = dirPath + File.separator + LOGIN_LOG_FILE;
        }

        File file = new File(fileName);
        try {
            if (!file.exists()) {
                // Creating the file up front lets readFile open it before anything has been
                // logged, which gives empty text.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 追加日志内容到文件
     * 如果文件超过 5MB，清空文件再写入新内容
     */
    private void appendLog(int type, String log) {
        File file = getLogFile(type);
        // 如果文件超过5MB，则清空
        if (file.length() > 5 * 1024 * 1024) {
            truncateFile(file);
        }
        // true opens the file in append mode, and entries keep their order because only the single
        // executor thread writes.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空文件内容
     */
    private void truncateFile(File file) {
        // A FileWriter opened without append cuts the file to zero length, and writing an empty
        // string adds nothing.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
