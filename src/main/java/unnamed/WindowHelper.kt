package unnamed

import android.view.Gravity
import android.view.Window

object WindowHelper {

    /**
     * 自动适配 Window 的尺寸和位置，支持 Tablet 和 Phone 设备。
     *
     * @param isWindowFullScreen 是否是全屏模式
     * @param transparentBackground 透明背景操作
     */
    fun Window.applyWindowLayout(
        isWindowFullScreen: Boolean = false,
        transparentBackground: TransparentBackgroundAction = TransparentBackgroundAction(this),
    ) {
        // 获取 Activity
        val activity = context.findActivity()

        // In multi-window mode, tablets centre the dialog at grid width. Phones place it at the
        // bottom, 24 dp narrower than the screen.
        if (activity != null && activity.isInMultiWindowMode) {
            // 分屏模式
            if (HonorDeviceUtil.isTablet()) {
                // Tablet 分屏模式
                // 设置对话框居中显示
                setGravity(Gravity.CENTER)
                val hasRail = false
                val width = computeGridWidth(context, hasRail)
                setLayout(width, attributes.height)
            } else {
                // Phone 分屏模式
                setGravity(Gravity.BOTTOM)
                // Example: a 360 dp wide screen gives 336 dp, converted to pixels.
                setLayout(SystemDensityUtils.dpToPx(context.resources.configuration.run { screenWidthDp.toFloat()} - 24), attributes.height)
            }

            // 执行透明背景操作
            transparentBackground.invoke()
        } else {
            // True in magic window or in landscape. The window is then centred
            // unless full screen is requested.
            val isLandscape = HonorDeviceUtil.isInMagicWindow(context) || HonorDeviceUtil.isLandscape(context)
            // 检查是否处于魔窗或横屏状态
            if (isLandscape && !isWindowFullScreen) {
                // 横屏/魔窗模式：居中显示
                setGravity(Gravity.CENTER)
                // 计算宽度
                val hasRail = false
                resetLayoutParams(hasRail)

                // 将 Dialog 置于窗口底部
            } else {
                setGravity(Gravity.BOTTOM)

                resetLayoutParams(false)
            }

            // The transparent background action runs after layout in both branches.
            transparentBackground.invoke()
        }
    }

    /**
     * 重置 Window 的布局参数
     *
     * @param hasRail 是否有导轨
     */
    private fun Window.resetLayoutParams(hasRail: Boolean) {
        // 计算默认列宽度
        val maxDialogWidth = computeGridWidth(context, false)
        // Width is always the grid width computed without a rail. Height keeps its current value.
        setLayout(maxDialogWidth, attributes.height)
    }
}
