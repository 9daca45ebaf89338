/*
 * Response saying whether a questionnaire was answered, with a numeric result status, the
 * questionnaire id and the nested answer content.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class CheckQuestionnaireAnswerResp {

    /**
     * 是否回答
     */
    var isAnswered:Boolean? = false
    /**
     * 问卷回答结果状态
     */
    var resultStatus:Int? = 0
    /**
     * 问卷ID
     */
    var questionnaireId:String? = null
    /**
     * 问卷回答
     */

    var questionnaireAnswer:QuestionnaireAnswer? = null
}
