package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The member card's DAP report settings (trace channel 1). */
class DapConfig(builder: Builder) {
    val url: String = builder.url
    val autoReport: Boolean = builder.autoReport
    val batchSize: Int = builder.batchSize
    val reportIntervalSeconds: Long = builder.reportIntervalSeconds

    class Builder {
        var url: String = ""
        var autoReport: Boolean = false
        var batchSize: Int = 5
        var reportIntervalSeconds: Long = 0L
    }
}

/**
 * Sends the member card's trace events to the DAP URL: they wait until a batch is full or the
 * report interval has passed since the last send, then go out in one POST. Without a URL or
 * automatic reporting nothing is kept.
 */
class DapTracker(context: Context, private val config: DapConfig) {
    private val pending = ArrayList<ReportEvent>()
    private var lastSent = System.currentTimeMillis()

    fun report(event: ReportEvent) {
        if (!config.autoReport || config.url.isEmpty()) return
        val batch: List<ReportEvent>
        synchronized(pending) {
            pending.add(event)
            val due = System.currentTimeMillis() - lastSent >= config.reportIntervalSeconds * 1000
            if (pending.size < config.batchSize && !due) return
            batch = ArrayList(pending)
            pending.clear()
            lastSent = System.currentTimeMillis()
        }
        CoroutineScope(Dispatchers.IO).launch {
            val events = JSONArray()
            batch.forEach { events.put(JSONObject(it.getCustomData() as Map<*, *>).put("actionCode", it.getActionCode()).put("actionName", it.actionName)) }
            val request = Request.Builder().url(config.url)
                .post(JSONObject().put("events", events).toString().toRequestBody("application/json".toMediaType())).build()
            runCatching { client.newCall(request).execute().close() }.onFailure { McCardLogger.logWithArgs("TraceSingle", it) }
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}
