/*
 * Describes one named group of countries or areas. Every field is nullable, so a missing JSON key
 * simply leaves it null.
 */
package com.dorbebex.research.grs.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CountryOrAreaGroupsModel(
    /*定义范围唯一id*/
    var id: String?,
    /*定义的范围名称*/
    var name: String?,
    /*定义的范围描述*/
    var description: String?,
    /*定义的范围内所属的国家或地区*/
    var countriesOrAreas: List<String>?,
)
