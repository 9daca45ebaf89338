/*
 * Wraps the list of country-or-area groups. The list is null when the JSON lacks that key.
 */
package com.dorbebex.research.grs.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GrsConfigModel(
    /*定义的范围列表*/
    var countryOrAreaGroups: List<CountryOrAreaGroupsModel>?,
)
