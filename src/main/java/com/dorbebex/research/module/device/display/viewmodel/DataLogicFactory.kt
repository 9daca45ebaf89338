package com.dorbebex.research.module.device.display.viewmodel

import unnamed.DeviceDataLogic

/**
 * 数据逻辑创建工厂类，用于创建设备数据逻辑处理实例
 *
 * 该对象实现了无参数lambda表达式接口，作为工厂方法提供
 * DeviceDataLogic类的实例创建。
 */
object DataLogicFactory : () -> DeviceDataLogic {
    /**
     * 创建新的设备数据逻辑处理实例
     *
     * @return 返回一个新的DeviceDataLogic类实例，用于处理设备相关的业务逻辑
     */
    override fun invoke(): DeviceDataLogic = DeviceDataLogic()
}
