package com.hihonor.membercard.entity

/** A map app the member page's map picker offers: its shown name and its package. */
data class McMapEntity(val name: String, val packageName: String)
