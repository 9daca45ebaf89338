package unnamed

/**
 * <pre>
 *     Description  : 操作失败回调实现类，接受ApiResult.Error参数并更新ConfigFailure对象中的错误信息
 * </pre>
 */
class FailResultCallback(private val failResult: ConfigFailure) : Function1<ApiResult.Error, Unit> {
    /**
     * 调用该对象，接收一个ApiResult.Error类型的参数并将其赋值给failResult对象的error属性
     *
     * @param result API调用返回的错误信息
     */
    override fun invoke(result: ApiResult.Error) {
        // Overwrites any earlier error; only the latest one is kept.
        failResult.error = result
    }
}
