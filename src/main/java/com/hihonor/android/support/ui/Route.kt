package com.hihonor.android.support.ui

/** An entry of a list a help screen loads (a category, an article, a toolbar entrance...); its class comes with the list. */
typealias Route = Any
