// Stand-in for internals of the vendor health kit (not served) that the first commit's client files
// (HealthKitClient, HealthDataStoreClient, IHealthDataManager, the realtime and goal listeners) call
// under names of their own: the bind to the health app's IHealthDataManager service, the task
// threads, the service proxy behind HealthKitClient, the callback binders the service answers
// through, and the store runnables. Samples and records cross the binder as JSON.
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.health.provider.HealthDataDeleteRequest
import com.health.provider.HealthDataInsertRequest
import com.health.provider.HealthDataQueryRequest
import com.health.provider.HealthDataRemoteResponse
import com.health.provider.HealthDataUpdateRequest
import com.health.provider.HealthMessageOption
import com.hihonor.mcs.fitness.health.constants.DataType
import com.hihonor.mcs.fitness.health.data.HealthData
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount
import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.health.data.SampleRecord
import com.hihonor.mcs.fitness.health.datastore.DeleteRequest
import com.hihonor.mcs.fitness.health.datastore.QueryRequest
import com.hihonor.mcs.fitness.health.datastore.QueryResponse
import com.hihonor.mcs.fitness.health.exception.HealthKitException
import com.hihonor.mcs.fitness.health.goals.GoalListener
import com.hihonor.mcs.fitness.health.goals.GoalRequest
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener
import com.hihonor.mcs.fitness.health.task.Task
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/** Samples and records as JSON, the form they cross the binder in. */
object HealthDataJson {
    private val gson = Gson()

    @JvmStatic
    fun toJson(data: Any): String = gson.toJson(data)

    /** The samples (or, for a record type, the records) of a JSON array. */
    @JvmStatic
    fun parse(json: String, dataType: Int): List<HealthData> =
        if (DataType.getSampleType(dataType) == 2) gson.fromJson(json, object : TypeToken<List<SampleRecord>>() {}.type)
        else gson.fromJson(json, object : TypeToken<List<SampleData>>() {}.type)
}

/** A sample that is not in the form the kit reads. */
class ParseFailure(message: String?) : Exception(message)

/** The kit's own thread: binds, unbinds and handles a dead binder one after another. */
object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "HealthKitTaskRunner").apply { isDaemon = true } }

    @JvmStatic
    fun post(task: Runnable) {
        executor.execute(task)
    }

    /** Runs the task on the kit's thread and tells whether it ended within timeoutMillis. */
    @JvmStatic
    fun runAndWait(timeoutMillis: Long, task: Runnable): Boolean = try {
        executor.submit(task).get(timeoutMillis, TimeUnit.MILLISECONDS)
        true
    } catch (e: TimeoutException) {
        false
    } catch (e: Exception) {
        SdkHelper.logWarn("st0", "runAndWait failed: ${e.message}")
        false
    }
}

/** The pool the data store's calls run on. */
object BackgroundExecutor {
    private val executor = ThreadPoolExecutor(0, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue()) {
        Thread(it, "HealthKitBackground").apply { isDaemon = true }
    }

    @JvmStatic
    fun getExecutor(): ThreadPoolExecutor = executor
}

/** Binds the health app's data service; the latch opens when the connection answers or the bind fails. */
class BindServiceTask(
    private val client: HealthKitClient,
    private val latchRef: AtomicReference<CountDownLatch>,
    private val context: Context,
) : Runnable {
    override fun run() {
        val latch = CountDownLatch(1)
        client.connectLatch = latch
        latchRef.set(latch)
        client.context = context.applicationContext
        val connection = client.serviceCallback ?: ServiceConnectionCallback(client).also { client.serviceCallback = it }
        val intent = Intent(ACTION).setPackage(PACKAGE)
        val bound = try {
            client.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (!bound) {
            SdkHelper.logWarn("st0", "bindService failed")
            latch.countDown()
        }
    }

    companion object {
        const val PACKAGE = "com.hihonor.health"
        const val ACTION = "com.health.provider.IHealthDataManager"
    }
}

/** The connection to the health app's data service: its binder becomes the client's remote service. */
class ServiceConnectionCallback(private val client: HealthKitClient) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (service != null) {
            try {
                service.linkToDeath(client.deathRecipient, 0)
            } catch (e: RemoteException) {
                SdkHelper.logWarn("st0", "linkToDeath failed")
            }
            client.remoteService = IHealthDataManager.Stub.Proxy2(service)
            client.initialized.set(true)
        }
        client.connectLatch?.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.remoteService = null
    }
}

class UnbindServiceTask(private val client: HealthKitClient, private val context: Context) : Runnable {
    override fun run() {
        client.serviceCallback?.let {
            try {
                context.unbindService(it)
            } catch (e: IllegalArgumentException) {
                SdkHelper.logWarn("st0", "unbindService: not bound")
            }
        }
        client.serviceCallback = null
        client.remoteService = null
        client.initialized.set(false)
    }
}

/** The health app's service died: the next call binds again. */
class BinderDiedTask(private val client: HealthKitClient) : Runnable {
    override fun run() {
        client.remoteService = null
    }
}

/** The implementation class registered for each of the kit's service interfaces. */
object InstanceRegistry {
    @JvmField
    val classes = HashMap<Class<*>, Class<*>>().apply { put(HealthService::class.java, HealthServiceImpl::class.java) }

    @JvmField
    val instances = HashMap<Class<*>, Any>()
}

/** A feature the kit uses, supported when the health app's service version reaches its minimum. */
class FeatureChecker {
    fun isSupported(feature: String): Boolean {
        val minimum = MIN_VERSIONS[feature] ?: return false
        val version = try {
            HealthKitClient.InstanceHolder.instance.remoteService?.version?.toIntOrNull()
        } catch (e: RemoteException) {
            null
        }
        return version != null && version >= minimum
    }

    companion object {
        private val MIN_VERSIONS = mapOf("queryData_no_account" to 1)
        private val instance = FeatureChecker()

        @JvmStatic
        fun getInstance(): FeatureChecker = instance
    }
}

/** The realtime listeners by data type and the goal sessions by listener. */
object ConnectionCallback {
    @JvmField
    val listeners = ConcurrentHashMap<Int, RealTimeSubscriber>()

    @JvmField
    val sessionsByListener = HashMap<GoalListener, GoalSession>()

    /** Fills sampleData from one live sample the service sent. */
    @JvmStatic
    @Throws(ParseFailure::class)
    fun fillSampleData(callback: ConnectionCallback, sampleData: SampleData, json: JSONObject, dataType: Int) {
        val parsed = try {
            HealthDataJson.parse("[$json]", dataType).single() as SampleData
        } catch (e: RuntimeException) {
            throw ParseFailure(e.message)
        }
        sampleData.dataType = dataType
        sampleData.startTime = parsed.startTime
        sampleData.endTime = parsed.endTime
        sampleData.deviceId = parsed.deviceId
        sampleData.setDataMap(parsed.dataMap)
    }
}

interface QueryDataListener<T> {
    fun onResult(response: QueryResponse<T>?)

    fun onFail(code: Int, msg: String?)
}

/** An update's outcome: the number of samples updated. */
interface DataUpdateListener : DataCallback<HealthData>

/** A goal request's outcome. */
interface GoalCallback : DataCallback<HealthData>

/** The listener binder registerListener hands the service; the kit registers none. */
abstract class CallbackListener : Binder()

class HealthTask<T> : Task<T>()

/** The kit's health-data calls on the health app's IHealthDataManager. */
interface HealthService {
    fun queryData(request: QueryRequest, listener: QueryDataListener<*>)

    fun registerListener(container: HealthDataContainer<*>, listener: SessionListener)

    fun updateData(store: HealthDataStore<*>, listener: DataUpdateListener)

    fun deleteData(request: DeleteRequest, callback: IntResultCallback)

    fun requestAccountInfo(callback: VoidResultCallback)

    fun subscribeRealTimeData(dataType: Int, listener: RealTimeDataListener, callback: TaskResultCallback)

    fun manageGoal(request: GoalRequest, listener: GoalListener, callback: GoalCallback)
}

/** The answers of the health app's service, received on a callback binder. */
class HealthRemoteService {
    abstract class HealthRemoteCallbackStub : Binder() {
        abstract fun onResponse(response: HealthDataRemoteResponse?)

        abstract fun onError(errorCode: Int, errorMsg: String?)

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_RESPONSE -> {
                    data.enforceInterface(DESCRIPTOR)
                    onResponse(if (data.readInt() != 0) HealthDataRemoteResponse.CREATOR.createFromParcel(data) else null)
                }
                TRANSACTION_ERROR -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readInt(), data.readString())
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            return true
        }
    }

    companion object {
        const val DESCRIPTOR = "com.health.provider.IHealthRemoteCallback"
        const val TRANSACTION_RESPONSE = 1
        const val TRANSACTION_ERROR = 2
    }
}

/** Code 1 is success: the result (a count) goes to the callback; any other code fails it. */
object DataDeleteManager {
    @JvmStatic
    fun handleResponse(manager: DataDeleteManager, response: HealthDataRemoteResponse?, callback: DataCallback<*>?) {
        if (callback == null) return
        if (response == null) {
            callback.onFail(100013, "REMOTE_SERVICE_FAILED")
        } else if (response.errorCode == 1) {
            callback.onSuccess(response.result ?: 0, null)
        } else {
            callback.onFail(response.errorCode, response.errorMessage)
        }
    }
}

class InsertCallback(private val callback: DataCallback<*>) : HealthRemoteService.HealthRemoteCallbackStub() {
    override fun onResponse(response: HealthDataRemoteResponse?) = DataDeleteManager.handleResponse(DataDeleteManager, response, callback)

    override fun onError(errorCode: Int, errorMsg: String?) = callback.onFail(errorCode, errorMsg)
}

class UpdateCallback(private val callback: DataCallback<*>) : HealthRemoteService.HealthRemoteCallbackStub() {
    override fun onResponse(response: HealthDataRemoteResponse?) = DataDeleteManager.handleResponse(DataDeleteManager, response, callback)

    override fun onError(errorCode: Int, errorMsg: String?) = callback.onFail(errorCode, errorMsg)
}

/** A goal listener's binder: the service sends it the goal's readings and answers. */
class MessageHandler(
    @JvmField val connectionCallback: ConnectionCallback,
    @JvmField val listener: GoalListener,
) : IHealthMessageEvent.Stub()

/** HealthKitClient's service proxy over the health app's IHealthDataManager binder. */
class HealthServiceImpl : HealthService {
    private fun remote(): IHealthDataManager =
        HealthKitClient.InstanceHolder.instance.remoteService ?: throw HealthKitException(100013, "REMOTE_SERVICE_FAILED")

    private inline fun call(block: (IHealthDataManager) -> Unit) {
        try {
            block(remote())
        } catch (e: RemoteException) {
            throw HealthKitException(100013, "REMOTE_SERVICE_FAILED")
        }
    }

    /** One page: the JSON samples in the message and, in result, how many match in all. */
    override fun queryData(request: QueryRequest, listener: QueryDataListener<*>) {
        @Suppress("UNCHECKED_CAST")
        val answer = listener as QueryDataListener<HealthData>
        val offset = request.pageToken?.toIntOrNull() ?: 0
        val query = HealthDataQueryRequest().apply {
            dataType = request.dataType
            startTime = request.startTime
            endTime = request.endTime
            sortType = request.orderBy
            limit = if (request.pageSize > 0) request.pageSize else -1
            this.offset = offset
        }
        call {
            it.query(query, object : HealthRemoteService.HealthRemoteCallbackStub() {
                override fun onResponse(response: HealthDataRemoteResponse?) {
                    if (response == null || response.errorCode != 1) {
                        answer.onFail(response?.errorCode ?: 100013, response?.errorMessage)
                        return
                    }
                    val page = try {
                        HealthDataJson.parse(response.errorMessage, request.dataType)
                    } catch (e: JsonSyntaxException) {
                        answer.onFail(100001, "DATA_PARSE_FAILED")
                        return
                    }
                    val next = offset + page.size
                    answer.onResult(QueryResponse(page, if (next < (response.result ?: 0)) next.toString() else null))
                }

                override fun onError(errorCode: Int, errorMsg: String?) = answer.onFail(errorCode, errorMsg)
            })
        }
    }

    override fun registerListener(container: HealthDataContainer<*>, listener: SessionListener) {
        val insert = HealthDataInsertRequest().apply {
            dataType = container.records[0].dataType
            data = HealthDataJson.toJson(container.records)
        }
        call { it.insert(insert, InsertCallback(listener)) }
    }

    override fun updateData(store: HealthDataStore<*>, listener: DataUpdateListener) {
        val update = HealthDataUpdateRequest().apply {
            dataType = store.records[0].dataType
            data = HealthDataJson.toJson(store.records)
        }
        call { it.update(update, UpdateCallback(listener)) }
    }

    override fun deleteData(request: DeleteRequest, callback: IntResultCallback) {
        val delete = HealthDataDeleteRequest(request.dataType, request.startTime, request.endTime)
        call { it.delete(delete, DeleteCallback(DataDeleteManager, callback)) }
    }

    /** The account was authorised by setAccount; the service answering its version confirms it. */
    override fun requestAccountInfo(callback: VoidResultCallback) {
        call {
            it.version
            callback.onSuccess(0, null)
        }
    }

    override fun subscribeRealTimeData(dataType: Int, listener: RealTimeDataListener, callback: TaskResultCallback) {
        val subscriber = RealTimeSubscriber(ConnectionCallback, callback, dataType, listener)
        ConnectionCallback.listeners[dataType] = subscriber
        call { it.registerCallback(dataType, subscriber) }
    }

    override fun manageGoal(request: GoalRequest, listener: GoalListener, callback: GoalCallback) {
        val session = synchronized(ConnectionCallback.sessionsByListener) {
            ConnectionCallback.sessionsByListener.getOrPut(listener) {
                GoalSession().apply {
                    client = MessageHandler(ConnectionCallback, listener)
                    requests = ConcurrentHashMap.newKeySet()
                    progress = ConcurrentHashMap()
                }
            }
        }
        session.requests.add(request)
        session.progress[request] = callback
        val option = HealthMessageOption(request.subscribeType, request.dataType, request.targetValue.toDouble())
        call { it.subscribeMessage(option, session.client) }
    }
}

/** A query timed from start: logs its cost, then answers the task as SampleQueryCallback does. */
class QueryResultCallback(private val start: Long, private val dataType: Int, task: Task<*>) : QueryDataListener<Any?> {
    private val answer = SampleQueryCallback(task)

    override fun onResult(response: QueryResponse<Any?>?) {
        SdkHelper.logInfo("y10", "query[$dataType] success,cost=${SystemClock.elapsedRealtime() - start}")
        answer.onResult(response)
    }

    override fun onFail(code: Int, msg: String?) {
        SdkHelper.logInfo("y10", "query[$dataType] failed,cost=${SystemClock.elapsedRealtime() - start}")
        answer.onFail(code, msg)
    }
}

private fun requireSampleType(request: QueryRequest?, sampleType: Int): QueryRequest {
    if (request == null || DataType.getSampleType(request.dataType) != sampleType) {
        throw HealthKitException(100002, "ILLEGAL_DATA_TYPE")
    }
    return request
}

/** The list to write: not empty, every item of the call's sample type (1 samples, 2 records). */
@Suppress("UNCHECKED_CAST")
private fun requireData(list: List<*>?, sampleType: Int): List<HealthData> {
    if (list.isNullOrEmpty()) throw HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY")
    val data = list as List<HealthData>
    if (data.any { DataType.getSampleType(it.dataType) != sampleType }) throw HealthKitException(100002, "ILLEGAL_DATA_TYPE")
    return data
}

class QuerySampleRecordRunnable(
    private val client: HealthDataStoreClient,
    private val task: Task<*>,
    private val request: QueryRequest?,
    private val account: HonorSignInAccount?,
) : Runnable {
    override fun run() = try {
        HealthKitClient.InstanceHolder.instance.queryData(client.context, account, requireSampleType(request, 2), SampleQueryCallback(task))
    } catch (e: Exception) {
        task.setException(e)
    }
}

class TimedQuerySampleDataRunnable(
    private val client: HealthDataStoreClient,
    private val start: Long,
    private val dataType: Int,
    private val task: Task<*>,
    private val request: QueryRequest?,
) : Runnable {
    override fun run() = try {
        HealthKitClient.InstanceHolder.instance.queryDataWithoutAccount(
            client.context, requireSampleType(request, 1), QueryResultCallback(start, dataType, task))
    } catch (e: Exception) {
        SdkHelper.logInfo("y10", "querySample[$dataType] exception,cost=${SystemClock.elapsedRealtime() - start}")
        task.setException(e)
    }
}

class InsertSampleRunnable(
    private val client: HealthDataStoreClient,
    private val task: Task<*>,
    private val list: List<*>?,
    private val sampleType: Int,
    private val account: HonorSignInAccount?,
) : Runnable {
    override fun run() = try {
        val container = HealthDataContainer<HealthData>().apply { records = requireData(list, sampleType) }
        HealthKitClient.InstanceHolder.instance.registerListener(client.context, account, container, SessionListener(task))
    } catch (e: Exception) {
        task.setException(e)
    }
}

class UpdateSampleRunnable(
    private val client: HealthDataStoreClient,
    private val task: Task<*>,
    private val list: List<*>?,
    private val sampleType: Int,
    private val account: HonorSignInAccount?,
) : Runnable {
    override fun run() = try {
        val store = HealthDataStore<HealthData>().apply { records = requireData(list, sampleType) }
        HealthKitClient.InstanceHolder.instance.updateData(client.context, account, store, IntResultCallback(task))
    } catch (e: Exception) {
        task.setException(e)
    }
}

class DeleteDataRunnable(
    private val client: HealthDataStoreClient,
    private val task: Task<*>,
    private val request: DeleteRequest?,
    private val account: HonorSignInAccount?,
) : Runnable {
    override fun run() = try {
        if (request == null) throw HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY")
        HealthKitClient.InstanceHolder.instance.deleteData(client.context, account, request, IntResultCallback(task))
    } catch (e: Exception) {
        task.setException(e)
    }
}

class ClearDataRunnable(
    private val client: HealthDataStoreClient,
    private val task: Task<*>,
    private val account: HonorSignInAccount?,
) : Runnable {
    override fun run() = try {
        // The account's data in the health app: every type (0), all time.
        HealthKitClient.InstanceHolder.instance.deleteData(client.context, account, DeleteRequest(0, 0, Long.MAX_VALUE), IntResultCallback(task))
    } catch (e: Exception) {
        task.setException(e)
    }
}
