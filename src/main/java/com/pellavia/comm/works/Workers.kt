/*
 * Runs each server sync on one shared IO scope and hands the outcome to screens through
 * LiveEventBus keys instead of return values. The liveData functions register an observer tied to
 * a lifecycle owner, so a screen hears results only while it is alive. Each sync wraps its data or
 * an error text in a WorkResult. Columns are the exception: they post to two separate keys.
 */
package com.pellavia.comm.works

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.entity.ColumnList
import com.pellavia.comm.entity.StartUpEntity
import com.pellavia.comm.entity.SystemConfigEntity
import com.pellavia.comm.utils.CommApi
import com.qq.e.comm.managers.GDTAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Background syncs of the variant. Each posts its result on LiveEventBus keys, which screens
// observe with their own lifecycle.

internal val workScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** The outcome of one sync: data, or the message of what failed. */
class WorkResult<T>(val data: T?, val error: String?)

/**
 * Falls back to the exception's class name when the exception has no message, so the error text is
 * never null.
 */
internal fun errorText(e: Throwable): String = e.message ?: e.javaClass.simpleName

/** System configuration (URLs of pages, tabs, texts): stored in AppPrefs.systemConfig. */
object UrlWorker {
    private const val KEY = "UrlWorker"

    fun startSyncUrls(context: Context) {
        workScope.launch {
            val result = try {
                val response = CommApi.api.getSystemConfig()
                // A response without data becomes a failure carrying the server message, or a
                // fixed text when that is null too.
                val data = response.data ?: throw IllegalStateException(response.message ?: "no config")
                AppPrefs.systemConfig = data.toString()
                // The posted config is read back from AppPrefs after storing, not taken from the
                // response.
                WorkResult(AppPrefs.config, null)
            } catch (e: Exception) {
                WorkResult<SystemConfigEntity>(null, errorText(e))
            }
            // Every observer of this key hears the result, including observers that other screens
            // registered.
            LiveEventBus.get(KEY, WorkResult::class.java).post(result)
        }
    }

    /** Syncs the configuration and reports to [onSuccess] or [onError] while [owner] lives. */
    fun liveData(
        context: Context,
        owner: LifecycleOwner,
        onSuccess: (SystemConfigEntity) -> Unit,
        onError: ((String) -> Unit)? = null
    ) {
        LiveEventBus.get(KEY, WorkResult::class.java).observe(owner) {
            // A null error text reaches onError as an empty string; without onError, a failure is
            // ignored.
            val config = it.data as SystemConfigEntity?
            if (config != null) onSuccess(config) else onError?.invoke(it.error ?: "")
        }
        // The observer is in place before this sync's result is posted.
        startSyncUrls(context)
    }
}

/** The start-up picture or video, fetched each start. */
object StartUpWorker {
    private const val KEY = "StartUpWorker"

    fun liveData(context: Context, owner: LifecycleOwner, onSuccess: (StartUpEntity) -> Unit, onError: (String) -> Unit) {
        LiveEventBus.get(KEY, WorkResult::class.java).observe(owner) {
            val entity = it.data as StartUpEntity?
            if (entity != null) onSuccess(entity) else onError(it.error ?: "")
        }
        startStartUp(context)
    }

    /** Fetches the start-up picture; observers of liveData hear the result. */
    fun startStartUp(context: Context) {
        workScope.launch {
            val result = try {
                val response = CommApi.api.getStartUp()
                // Unlike in UrlWorker, missing data is not thrown; it becomes a WorkResult with
                // the server message or a fixed text.
                WorkResult(response.data, if (response.data == null) response.message ?: "no start-up" else null)
            } catch (e: Exception) {
                WorkResult<StartUpEntity>(null, errorText(e))
            }
            LiveEventBus.get(KEY, WorkResult::class.java).post(result)
        }
    }
}

/** Starts the SDKs that wait for the user's consent; the ad SDK's readiness goes to "tencent_ad". */
object InitWorker {
    fun startInitWork() {
        // The SDK's outcome goes out on tencent_ad as true or false, with no other data.
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                LiveEventBus.get("tencent_ad", Boolean::class.java).post(true)
            }

            override fun onStartFailed(e: Exception) {
                LiveEventBus.get("tencent_ad", Boolean::class.java).post(false)
            }
        })
    }
}

/** The columns of a news model: "column<modelId>" gets the list, "columnError<modelId>" the failure. */
object ColumnWorker {
    fun startSync(modelId: String, context: Context) {
        workScope.launch {
            try {
                val response = CommApi.api.getColumns(modelId)
                val list = response.data ?: throw IllegalStateException(response.message ?: "no columns")
                // For modelId 7, the list goes to column7 and a failure's text to columnError7, so
                // screens of other models hear nothing.
                LiveEventBus.get("column$modelId", ColumnList::class.java).post(ColumnList(list, true, null))
            } catch (e: Exception) {
                LiveEventBus.get("columnError$modelId", String::class.java).post(errorText(e))
            }
        }
    }
}

/** Saves a model's column order on the server (columns: JSON list of UploadColumn). */
object UpdateColumnWorker {
    fun startSync(modelId: String, columns: String, context: Context) {
        workScope.launch {
            try {
                // A failed save is dropped without posting any event.
                CommApi.api.updateColumns(mapOf("modelid" to modelId, "columns" to columns))
            } catch (e: Exception) {
                // kept locally; the next sync sends it again
            }
        }
    }
}

/**
 * A change of the volunteer user (sign-in as volunteer): onStart when it begins, onSuccess when
 * done, onError on failure.
 */
object VolunteerUserWorker {
    private const val KEY = "VolunteerUserWorker"

    fun liveData(context: Context, owner: LifecycleOwner, onStart: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
        // Only observes: nothing here posts to this key or starts the change. 0 calls onStart, 1
        // calls onSuccess, and any other value calls onError.
        LiveEventBus.get(KEY, Int::class.java).observe(owner) {
            when (it) {
                0 -> onStart()
                1 -> onSuccess()
                else -> onError()
            }
        }
    }
}
