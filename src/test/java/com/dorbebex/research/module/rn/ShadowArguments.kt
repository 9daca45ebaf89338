package com.dorbebex.research.module.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric host binding (robolectric.properties): the maps and arrays a native module builds for
 * JS are React Native's JVM-side ones, since its native bridge library does not load here.
 */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}
