/*
 * One questionnaire question with its number, wording, type string, text content and a nullable
 * list of the options it offers.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class Question {

    /**
     * 问题id
     */
    var questionNo:String? = null
    /**
     * 问题内容
     */
    var content:String? = null
    /**
     * 问题类型
     */
    var type:String? = null
    /**
     * 文本内容
     */
    var text:String? = null
    /**
     * 选择列表
     */
    var choiceInfos:List<ChoiceInfo>? = null
}
