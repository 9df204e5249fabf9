/*
 * Downloads font files over HTTP into a tenant-specific folder under the app's files directory,
 * and opens fonts by name from either app assets or that folder. updateFontList fetches the remote
 * font list, stores it after the locally registered fonts in AppBaseConfigUtils, and queues every
 * remote font for download. The queue runs one download at a time: each download's success or
 * failure callback starts the next one. downLoadFont keeps a single in-flight Call in downloadCall
 * and cancels any earlier call before starting a new one.
 */
package com.pribevan.xsb.settings.utils

import android.util.Log
import com.core.network.callback.ApiCallback
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.FontListRequestBean
import com.pribevan.mvp.bean.FontListResponse
import com.pribevan.mvp.bean.LocalFontBean
import com.pribevan.mvp.bean.toLocalFontList
import com.pribevan.utils.FontSwitcher
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object FontUtils {
    private const val TAG = "FontUtils_test"

    // 用于控制字体下载的队列
    private val downloadQueue: Queue<LocalFontBean> = LinkedList<LocalFontBean>()
    /**
     * True while a queued download is in flight, so addDownloadTask only starts the scheduler when
     * nothing is running.
     */
    private var isDownloading = false

    /**
     * Built lazily on the first network download, with 30-second connect, read and write timeouts,
     * through the instrumentation wrapper.
     */
    private val okHttpClient: OkHttpClient by lazy {
            NBSOkHttp3Instrumentation.builderInit(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
            )
    }

    // 只维护一个下载请求的Call
    private var downloadCall: Call? = null
    /**
     * Folder name is "font" followed by the tenant id, resolved relative to filesDir; it is read
     * once, when the object is first used, unless reassigned.
     */
    var fontPath = "font${XSBCoreApplication.getInstance().TENANT_ID}"

    /**
     * 清空下载队列并取消当前下载
     */
    fun clearDownloadQueue() {
        // The queue is emptied before cancelling, so the failure callback that the cancelled call
        // later reaches finds nothing left to start and simply resets the flag.
        downloadQueue.clear()
        isDownloading = false
        cancelDownload()
    }

    /**
     * 添加下载任务，并启动调度
     */
    private fun addDownloadTask(bean: LocalFontBean) {
        downloadQueue.offer(bean)
        // If a download is running, the bean just waits; the running download's completion polls
        // it.
        if (!isDownloading) {
            processNextDownload()
        }
    }

    // 调度逻辑，保证同一时间只有一个下载任务
    private fun processNextDownload() {
        // An empty queue ends the chain of downloads started by completion callbacks.
        if (downloadQueue.isEmpty()) {
            isDownloading = false
            return
        }
        isDownloading = true
        val bean = downloadQueue.poll() ?: return
        // Both callbacks reset the flag and recurse. A file that already exists, or an invalid
        // name, calls back synchronously, so a run of such fonts is processed on the same stack.
        downLoadFont(
            bean.fileName,
            bean.downLoadPath,
            onSuccess = { _ ->
                if (bean.isDefaultFont){
                    AppBaseConfigUtils.instance.fontList?.let { fonts ->
                        for (font in fonts) {
                            if (bean.name == font.name) {
                                break
                            }
                        }
                    }
                }
                isDownloading = false
                processNextDownload()
            },
            onFailure = { _, _ ->
                isDownloading = false
                processNextDownload()
            }
        )
    }

    /**
     * 取消当前正在进行的下载
     */
    fun cancelDownload() {
        downloadCall?.let {
            if (!it.isCanceled()) it.cancel()
        }
        downloadCall = null
    }

    /**
     * Result codes: -1 empty URL, -2 non-.ttf name or a name escaping the font folder, -3 network
     * IOException, the HTTP status for a non-2xx response, -4 empty body, -5 read or write
     * exception. onSuccess receives the absolute file path. A direct call here cancels whatever
     * download the queue had running, and that download then reports failure.
     */
    fun downLoadFont(
        fileName: String,
        downLoadPath: String,
        onSuccess: ((String) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null
    ) {
        if (downLoadPath.isEmpty()) {
            onFailure?.invoke(-1, "下载路径为空")
            return
        }
        // endsWith is case-sensitive, so "a.TTF" is rejected with -2.
        if (fileName.isEmpty() || !fileName.endsWith(".ttf")) {
            onFailure?.invoke(-2, "无效的文件名")
            return
        }

        // 获取并确保存在字体目录
        val fontDir = File(XSBCoreApplication.getInstance().filesDir, fontPath)
        if (!fontDir.exists()) {
            fontDir.mkdirs()
        }

        // 创建字体文件对象
        val fontFile = resolveFontFile(fontDir, fileName)
        if (fontFile == null) {
            onFailure?.invoke(-2, "无效的文件名")
            return
        }
        // 如果文件已存在，直接回调成功
        if (fontFile.exists()) {
            onSuccess?.invoke(fontFile.absolutePath)
            return
        }

        // 取消上一次的下载
        cancelDownload()

        // 构建请求
        val request = Request.Builder()
            .url(downLoadPath)
            .get()
            .build()

        // 创建新的call并存储引用
        val newCall = okHttpClient.newCall(request)
        // Network callbacks below run on an OkHttp worker thread, not the caller's thread.
        downloadCall = newCall

        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "downLoadFont onFailure: ${e.message}")
                downloadCall = null
                onFailure?.invoke(-3, e.message ?: "下载失败")
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    downloadCall = null
                    onFailure?.invoke(response.code, "下载失败: ${response.code}")
                    return
                }

                try {
                    // The whole body is read into memory before the file is opened, so a failed
                    // read never creates the file that the exists() shortcut would later accept.
                    val fileBytes = response.body?.bytes()
                    if (fileBytes == null || fileBytes.isEmpty()) {
                        downloadCall = null
                        onFailure?.invoke(-4, "文件内容为空")
                        return
                    }

                    FileOutputStream(fontFile).use { fos ->
                        fos.write(fileBytes)
                    }

                    downloadCall = null
                    onSuccess?.invoke(fontFile.absolutePath)
                } catch (e: Exception) {
                    Log.e(TAG, "downLoadFont error: ${e.message}")
                    downloadCall = null
                    onFailure?.invoke(-5, e.message ?: "保存文件失败")
                }
            }
        })
    }

    /**
     * Returns a stream for the first fontList entry whose name matches and whose source can be
     * opened. Asset entries open filePath through AssetManager; other entries open fileName inside
     * the font folder. A missing downloaded file moves on to later entries, and the result is null
     * when nothing matches. The caller must close the stream.
     */
    fun getFontInputStream(fontName: String): InputStream? {
        AppBaseConfigUtils.instance.fontList?.forEach {
            if (fontName == it.name) {
                if (it.fromAsset) {
                    return try {
                        XSBCoreApplication.getInstance().applicationContext.assets.open(it.filePath)
                    } catch (e: IOException) {
                        LogUtils.e("asset 字体加载失败")
                        null
                    }
                }
                val fontDir = File(XSBCoreApplication.getInstance().filesDir, fontPath)
                if (!fontDir.exists()) {
                    fontDir.mkdirs()
                }
                // 创建字体文件对象
                val fontFile = resolveFontFile(fontDir, it.fileName)
                if (fontFile != null && fontFile.exists()) {
                    return try {
                        FileInputStream(fontFile)
                    } catch (e: FileNotFoundException) {
                        LogUtils.e("字体加载失败")
                        null
                    }
                }
            }
        }
        return null
    }

    /**
     * Canonicalising both paths makes ".." segments and symlinks resolve first. For example, dir
     * /files/font7 with name "../a.ttf" gives /files/a.ttf, which lacks the "/files/font7/" prefix
     * and so yields null; an empty name resolves to the folder itself and fails the same check.
     */
    private fun resolveFontFile(dir: File, name: String): File? {
        return try {
            val base = dir.canonicalFile
            val file = File(base, name).canonicalFile
            if (file.path.startsWith(base.path + File.separator)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The list is rebuilt with the FontSwitcher map entries first, then the remote fonts. fontList
     * and the download queue change only when the response converts to a list. onSuccess still
     * fires when it does not.
     */
    fun updateFontList(onSuccess: (() -> Unit)? = null, onFailure: ((Int, String?) -> Unit)? = null) {
        CreateTaskFactory.createService(Api::class.java)
            .requestFontList(FontListRequestBean()).apply {
                callback = object : ApiCallback<Any?> {
                    override fun onSuccess(data: Any?) {
                        val response = data as FontListResponse?
                        val fonts = arrayListOf<LocalFontBean>()
                        val map = FontSwitcher.getInstance(XSBCoreApplication.getInstance()).getFontMap()
                        map.keys.forEach { key ->
                            val fontPath = map[key] ?: ""
                            // Each map key is passed as the name and its value as the path
                            // argument, with the remaining fields fixed.
                            fonts.add(LocalFontBean(key, null, true, "", fontPath, "", false))
                        }
                        response?.toLocalFontList()?.let {
                            fonts.addAll(it)
                            // 保存字体列表到AppBaseConfigUtils
                            AppBaseConfigUtils.instance.fontList = fonts
                            // 为接口返回的字体添加下载任务
                            it.forEach { fontBean ->
                                addDownloadTask(fontBean)
                            }
                        }
                        onSuccess?.invoke()
                    }

                    // Cancellation invokes neither onSuccess nor onFailure.
                    override fun onCancel() {}

                    override fun onError(errMsg: String?, errCode: Int) {
                        onFailure?.invoke(errCode, errMsg)
                    }
                }
            }.exe()
    }
}
