/*
 * Resolves a React Native promise with a map holding the location result code and the address text
 * passed in.
 */
package com.dorbebex.research.module.rn.modules.local

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise

class LocationResultCallback(private val promise: Promise): Function2<String, Int, Unit> {
    override fun invoke(address: String, resultCode: Int) {
        val result = Arguments.createMap();
        result.putInt("resultCode", resultCode);
        result.putString("address", address);
        promise.resolve(result);
    }
}
