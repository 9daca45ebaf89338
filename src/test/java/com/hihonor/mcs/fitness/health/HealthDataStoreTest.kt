package com.hihonor.mcs.fitness.health

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.hihonor.health.standin.HealthDataStandIn
import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.health.data.SampleRecord
import com.hihonor.mcs.fitness.health.datastore.DeleteRequest
import com.hihonor.mcs.fitness.health.datastore.QueryRequest
import com.hihonor.mcs.fitness.health.datastore.QueryResponse
import com.hihonor.mcs.fitness.health.exception.HealthKitException
import com.hihonor.mcs.fitness.health.task.Task
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.BindServiceTask
import unnamed.HealthKitClient
import unnamed.McsHelper

/** The health kit's data store client, as the app gets it, talks to the health app's store over its binder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDataStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store = HealthDataStandIn.store()
    private val day = 1_700_000_000_000L
    private val wholeDay = QueryRequest(15, day, day + 86_399_000L)

    @Before
    fun install() {
        installHealthApp()
        store.clear()
    }

    @After
    fun reset() {
        store.accessGranted = true
        store.clear()
        HealthKitClient.InstanceHolder.instance.remoteService = null
    }

    /** The task's result, or its failure. */
    private fun <T> outcome(task: Task<T>): Any? {
        val done = CountDownLatch(1)
        var outcome: Any? = null
        task.addOnSuccessListener { outcome = it; done.countDown() }.addOnFailureListener { outcome = it; done.countDown() }
        assertTrue("the task completes", done.await(20, TimeUnit.SECONDS))
        return outcome
    }

    private fun bp(at: Long, high: Int) = SampleData(15, at, at).apply {
        deviceId = "WATCH-0001"
        putInteger("highPressure", high)
        putInteger("lowPressure", 80)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> page(task: Task<QueryResponse<T>>) = (outcome(task) as QueryResponse<T>).dataList

    @Test
    fun samplesAreInsertedQueriedBackAndDeletedThroughTheHealthAppsStore() {
        val client = HealthKit.getDataStoreClient(app)
        val account = McsHelper.createSignInAccount()

        assertEquals(2, outcome(client.insertSampleData(account, listOf(bp(day + 7_200_000, 135), bp(day + 3_600_000, 121)))))
        assertEquals("oldest first", listOf(121, 135), page(client.querySampleData(account, wholeDay)).map { it.getInteger("highPressure") })

        val night = SampleRecord(3, day, day + 28_800_000).apply { putIntegerSummary("deepSleepTime", 95) }
        outcome(client.insertSampleRecord(account, listOf(night)))
        assertEquals(listOf(95), page(client.querySampleRecord(account, QueryRequest(3, day, day + 86_399_000L))).map { it.getIntegerSummary("deepSleepTime") })

        assertEquals(2, outcome(client.deleteData(account, DeleteRequest(15, day, day + 86_399_000L))))
        assertTrue(page(client.querySampleData(account, wholeDay)).isEmpty())
    }

    @Test
    fun aRefusedUnboundOrMistypedCallFailsItsTask() {
        val client = HealthKit.getDataStoreClient(app)
        val account = McsHelper.createSignInAccount()

        store.accessGranted = false
        assertTrue(outcome(client.insertSampleData(account, listOf(bp(day, 120)))) is SecurityException)
        store.accessGranted = true
        assertTrue("nothing was written", page(client.querySampleData(account, wholeDay)).isEmpty())

        val wrongType = outcome(client.querySampleRecord(account, wholeDay)) as HealthKitException
        assertEquals(100002, wrongType.errorCode)

        HealthKitClient.InstanceHolder.instance.remoteService = null
        shadowOf(app).declareActionUnbindable(BindServiceTask.ACTION)
        val unbound = outcome(client.querySampleData(account, wholeDay)) as HealthKitException
        assertEquals(100013, unbound.errorCode)
    }
}
