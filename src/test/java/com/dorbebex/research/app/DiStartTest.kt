package com.dorbebex.research.app

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AlreadyStartedException
import unnamed.AppFactoryComponent
import unnamed.AppSingletonComponent
import unnamed.GlobalDiContext

/** BaseDIApplication starts the container with the Application and appModule before onCreate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseDIApplication::class)
class DiStartTest {
    @After
    fun stopContainer() {
        GlobalDiContext.current = null
    }

    @Test
    fun containerStartsWithTheApplicationAndAppModule() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val container = GlobalDiContext.current!!

        assertSame(app, container.get<Context>(Context::class))
        assertSame(app, container.get<Application>(Application::class))
        assertSame(container.get<AppSingletonComponent>(AppSingletonComponent::class), container.get(AppSingletonComponent::class))
        assertNotSame(container.get<AppFactoryComponent>(AppFactoryComponent::class), container.get(AppFactoryComponent::class))
    }

    @Test
    fun secondStartInTheProcessThrows() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertThrows(AlreadyStartedException::class.java) {
            object : BaseDIApplication() {
                fun start() = attachBaseContext(app.baseContext)
            }.start()
        }
    }
}
