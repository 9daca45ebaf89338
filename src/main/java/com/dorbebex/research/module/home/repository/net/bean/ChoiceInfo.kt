/*
 * One selectable option of a question, holding its choice number and displayed text.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class ChoiceInfo {

    /**
     * 选择结果id
     */
    var choiceNo:String? = null
    /**
     * 选择结果内容
     */
    var content:String? = null
}
