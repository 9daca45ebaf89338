/*
 * Gson-mapped switch whose flag reads the hyphenated "cloudify-bth-display" key and stays true
 * when the key is absent.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CloudSwitchBean {
    @SerializedName("cloudify-bth-display")
    var cloudifybthdisplay: Boolean = true
}
