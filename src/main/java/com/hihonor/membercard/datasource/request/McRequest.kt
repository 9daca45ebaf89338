/*
 * Nested data classes hold request payloads in private fields marked @Keep so code shrinking keeps
 * their names; with no getters, the values are reachable only through reflection or the generated
 * equals, hashCode and toString.
 */
package com.hihonor.membercard.datasource.request

import androidx.annotation.Keep

class McRequest {
    data class LoginStatus(
        @Keep
        private val euid: String,
        @Keep
        private val portal: String,
        @Keep
        private val lang: String,
        @Keep
        private val country: String
    )

    data class CardInfo(
        @Keep
        private val mcToken: String
    )

    data class MallLogin(
        @Keep
        private val accessToken: String,
        @Keep
        private val lang: String,
        @Keep
        private val country: String,
        @Keep
        private val uid: String
    )

    data class MemberLogin(
        @Keep
        private val accessToken: String
    )

    /**
     * Only these fields are var, but being private with no setters, nothing outside the class can
     * reassign them.
     */
    data class AssetInfo(
        @Keep
        private var assetType: String,
        @Keep
        private var mcToken: String
    )
}
