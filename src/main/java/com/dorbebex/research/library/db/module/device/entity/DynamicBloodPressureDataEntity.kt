package com.dorbebex.research.library.db.module.device.entity

import androidx.annotation.Keep

// 动态血压数据表
@Keep
data class DynamicBloodPressureDataEntity(
    // 设备ID
    var deviceId: String = "",
    // 开始时间
    var startTime: Long? = null,
    // 结束时间
    var endTime: Long? = null,
    /**
     * 动态血压昼夜节律类型
     */
    var circadianRhythm: Int? = null,
    /**
     * 动态血压高压下降率
     */
    var highPressureDropRate: Float? = null,
    /**
     * 动态血压低压下降率
     */
    var lowPressureDropRate: Float? = null,
    /**
     * 总测量次数
     */
    var totalCount: Int? = null,
    /**
     * 测量脉搏平均值
     */
    var averagePulse: Int? = null,
    /**
     * 测量高压平均值
     */
    var averageHighPressure: Int? = null,
    /**
     * 测量低压平均值
     */
    var averageLowPressure: Int? = null,
    /**
     * 昼间平均脉搏
     */
    var dayAveragePulse: Int? = null,
    /**
     * 昼间平均高压
     */
    var dayAverageHighPressure: Int? = null,
    /**
     * 昼间平均低压
     */
    var dayAverageLowPressure: Int? = null,
    /**
     * 昼间校准状态
     */
    var dayCalibrationState: Int? = null,
    /**
     * 夜间平均高压
     */
    var nightAverageHighPressure: Int? = null,
    /**
     * 夜间平均低压
     */
    var nightAverageLowPressure: Int? = null,
    /**
     * 夜间平均脉搏
     */
    var nightAveragePulse: Int? = null,
    /**
     * 夜间校准状态
     */
    var nightCalibrationState: Int? = null,
    /**
     * 昼间测量个数
     */
    var dayCount: Int? = null,
    /**
     * 夜间测量个数
     */
    var nightCount: Int? = null,
    /**
     * 晨间测量个数
     */
    var morningCount: Int? = null,
    /**
     * 晨间平均脉搏
     */
    var morningAveragePulse: Int? = null,
    /**
     * 晨间平均低压
     */
    var morningAverageLowPressure: Int? = null,
    /**
     * 晨间平均高压
     */
    var morningAverageHighPressure: Int? = null,
    /**
     * 晨间校准状态
     */
    var morningCalibrationState: Int? = null,

    // 总体评价、昼夜唤醒期间和晨间评估
    // --------------start ------------------------
    /**
     *  总体结果评价
     */
    var overallResult: Int? = null,
    /**
     * 总体评价校准状态
     */
    var overallCalibrationState: Int? = null,
    /**
     * 昼间结果评价
     */
    var dayResult: Int? = null,
    /**
     * 夜间结果评价
     */
    var nightResult: Int? = null,
    /**
     * 晨间结果评价
     */
    var morningResult: Int? = null,
    /**
     * 总体-正常范围-血压高压上限值
     */
    var overallHighPressureUpper: Int? = null,
    /**
     * 总体-正常范围-血压低压上限值
     */
    var overallLowPressureUpper: Int? = null,
    /**
     * 总体-正常范围-血压高压下限值
     */
    var overallHighPressureLower: Int? = null,
    /**
     * 总体-正常范围-血压低压下限值
     */
    var overallLowPressureLower: Int? = null,
    /**
     * 昼间-正常范围-血压高压上限值
     */
    var dayHighPressureUpper: Int? = null,
    /**
     * 昼间-正常范围-血压低压上限值
     */
    var dayLowPressureUpper: Int? = null,
    /**
     * 昼间-正常范围-血压高压下限值
     */
    var dayHighPressureLower: Int? = null,
    /**
     * 昼间-正常范围-血压低压下限值
     */
    var dayLowPressureLower: Int? = null,
    /**
     * 夜间-正常范围-血压高压上限值
     */
    var nightHighPressureUpper: Int? = null,
    /**
     * 夜间-正常范围-血压低压上限值
     */
    var nightLowPressureUpper: Int? = null,
    /**
     * 夜间-正常范围-血压高压下限值
     */
    var nightHighPressureLower: Int? = null,
    /**
     * 夜间-正常范围-血压低压下限值
     */
    var nightLowPressureLower: Int? = null,
    /**
     * 晨间-正常范围-血压高压上限值
     */
    var morningHighPressureUpper: Int? = null,
    /**
     * 晨间-正常范围-血压低压上限值
     */
    var morningLowPressureUpper: Int? = null,
    /**
     * 晨间-正常范围-血压高压下限值
     */
    var morningHighPressureLower: Int? = null,
    /**
     * 晨间-正常范围-血压低压下限值
     */
    var morningLowPressureLower: Int? = null,
    // --------------end ------------------------

    /**
     * 睡眠开始时间戳
     */
    var sleepStartTime: Long? = null,
    /**
     * 睡眠结束时间戳
     */
    var sleepEndTime: Long? = null,
    /**
     * 实测点的个数
     */
    var trendPointCount: Int? = null,
    /**
     * 测量高压列表
     */
    var highPressureList: String = "",
    /**
     * 测量低压列表
     */
    var lowPressureList: String = ""
)
