/*
 * Answered questionnaire content: a title plus its questions, each carrying its own options.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class QuestionnaireAnswer {

    /**
     * 问卷标题
     */
    var title:String? = null
    /**
     * 问题列表
     */
    var questions:List<Question>? = null
}
