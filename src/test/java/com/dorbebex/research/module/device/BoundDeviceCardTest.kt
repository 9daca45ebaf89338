package com.dorbebex.research.module.device

import android.app.Application
import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.module.device.display.adapter.BoundDeviceListAdapter
import com.dorbebex.research.module.device.entity.DeviceStateBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder

/** The bound watch's card on the device tab: its state, and its battery while connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoundDeviceCardTest {
    private fun bind(device: DeviceStateBean): View {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = BoundDeviceListAdapter(mutableListOf(device))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun aConnectedWatchShowsItsBatteryAndADisconnectedOneOffersToReconnect() {
        val connected = bind(DeviceStateBean("WATCH-0001", "Research Watch", true, state = 15))
        assertEquals("Connected", connected.findViewById<TextView>(R.id.tv_connect_status)!!.text.toString())
        assertEquals("15%", connected.findViewById<TextView>(R.id.tv_device_battery)!!.text.toString())
        assertEquals(15, (connected.findViewById<ImageView>(R.id.iv_device_battery)!!.drawable as LevelListDrawable).level)
        assertEquals(View.GONE, connected.findViewById<View>(R.id.tv_re_connect)!!.visibility)

        val away = bind(DeviceStateBean("WATCH-0001", "Research Watch", false, state = 15))
        assertEquals(View.GONE, away.findViewById<View>(R.id.tv_device_battery)!!.visibility)
        assertEquals(View.VISIBLE, away.findViewById<View>(R.id.tv_re_connect)!!.visibility)
        assertEquals(0.4f, away.findViewById<View>(R.id.iv_device)!!.alpha)
    }
}
