/*
 * Carries the outcome of one location lookup: coordinates as both strings and doubles, optional
 * city, province and POI data, and separate error texts for the location and POI parts.
 */
package com.hihonor.membercard.entity

import androidx.annotation.Keep
import com.hihonor.membercard.location.bean.LatLngBean
import com.hihonor.membercard.location.bean.PoiBean

@Keep
data class McLocationResult(
    val success: Boolean,
    val latitude: String,
    val longitude: String,
    val latitudeDouble: Double,
    val longitudeDouble: Double,
    val city: String?,
    val cityCode: String?,
    val province: String?,
    val poiList: List<PoiBean>?,
    val latlng: LatLngBean?,
    val locationError: String,
    val poiError: String
) {
    companion object {
        private const val DEFAULT_ERROR = "illegal argument"
    }

    /**
     * Returns the first POI, or null when poiList is null or empty; getOrNull avoids an index
     * exception on an empty list.
     */
    fun getPoiBean(): PoiBean? {
        return poiList?.getOrNull(0)
    }
}
