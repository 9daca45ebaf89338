package com.hihonor.membercard.location

import java.io.Serializable

/** A location request's failure as a member page reads it (1: location failed, 2: no address, 3: permission denied). */
class WebServiceException(val errorCode: Int, val errorMessage: String?) : Serializable
