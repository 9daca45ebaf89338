/*
 * Request pairing a project id with a questionnaire type; both are required.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class CheckQuestionnaireAnswerReq(
    var projectId:String,
    var questionnaireType:Int
)
