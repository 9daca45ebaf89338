/*
 * Holds a study project call outcome; the defaults mean an unsuccessful call with code -1.
 */
package com.dorbebex.research.deviceservice.repo.bean

import androidx.annotation.Keep

@Keep
data class StudyProjectResult(
    val success: Boolean = false,
    val code: Int = -1,
)
