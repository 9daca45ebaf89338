/*
 * Routes touch events for a native Android view through a gesture handler. A TouchStrategy picked
 * from the view's type decides whether touches may start, whether to wait on other handlers, and
 * what to do at touch start and end. resolveStrategy sets the strategy, and onTouchEvent forwards
 * each event to the view while moving the handler between states 0, 2 and 4 through activate,
 * begin, end, cancel and fail. onDetach and reset restore the defaults. The blocked and
 * interceptPending flags are read by canBeBlockedBy, shouldRequireFailureOf and onTouchEvent.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import com.facebook.react.views.scroll.ReactScrollView
import com.facebook.react.views.swiperefresh.ReactSwipeRefreshLayout
import com.facebook.react.views.textinput.ReactEditText

/**
 * 原生视图手势处理器
 * 根据视图类型选择不同的触摸策略，并把触摸事件转发给原生视图
 */
class NativeTouchHandler : GestureHandler<NativeTouchHandler>() {

    /**
     * Read by this handler in canBeBlockedBy and by other NativeTouchHandler instances in
     * shouldRequireFailureOf; reset clears it.
     */
    var blocked = false
    /**
     * When set, an event in state 0 or 2 goes to the view's intercept and touch methods, and the
     * handler activates whatever the intercept call returns.
     */
    var interceptPending = false
    /**
     * Stays the shared no-op strategy until resolveStrategy sees a matching view type.
     */
    var strategy: TouchStrategy = DEFAULT_STRATEGY

    // 触摸手势行为接口，定义不同视图的触摸处理逻辑
    interface TouchStrategy {
        fun isAllowedTouch(): Boolean               // 是否允许触摸
        fun canStartWithoutScroll(): Boolean        // 无滚动时是否允许开始手势
        fun shouldRetainTouch(): Boolean            // 是否应保持触摸事件
        fun shouldDelegateTo(handler: GestureHandler<*>): Boolean  // 是否委托给其他手势处理器
        fun onTouchStart(event: MotionEvent)        // 触摸开始时的处理
        fun onTouchEnd(event: MotionEvent)          // 触摸结束时的处理
    }

    // 编辑框触摸策略，处理ReactEditText的特殊触摸逻辑
    class EditTextTouchStrategy(
        val owner: NativeTouchHandler,
        val editText: ReactEditText
    ) : TouchStrategy {

        // 触摸滑动阈值的平方，超过则不视为点击
        val touchSlopSquared = ViewConfiguration.get(editText.context)
            .run { scaledTouchSlop * scaledTouchSlop }

        /**
         * Recorded in onTouchStart and compared in onTouchEnd, both taken from the event's x and
         * y.
         */
        var startX = 0f  // 触摸起始X坐标
        var startY = 0f  // 触摸起始Y坐标

        override fun isAllowedTouch(): Boolean = true

        override fun canStartWithoutScroll(): Boolean = true

        override fun shouldRetainTouch(): Boolean = true

        // 对激活序号大于0且不是NativeTouchHandler的处理器返回true
        override fun shouldDelegateTo(handler: GestureHandler<*>): Boolean =
            handler.activationIndex > 0 && handler !is NativeTouchHandler

        /**
         * Activates the owner at once, hands the down event to the edit text itself, and then
         * records where the touch began.
         */
        override fun onTouchStart(event: MotionEvent) {
            owner.activate(false)
            editText.onTouchEvent(event)
            startX = event.x
            startY = event.y
        }

        // 触摸结束时，若移动距离很小则识别为点击，给编辑框焦点
        override fun onTouchEnd(event: MotionEvent) {
            // For example, with a scaled slop of 8 the limit is 64: a move of 3 by 4 gives 25 and
            // the edit text takes focus, while 6 by 6 gives 72 and it does not. Comparing squares
            // avoids a square root.
            val distX = event.x - startX
            val distY = event.y - startY
            val movementSquared = distX * distX + distY * distY

            if (movementSquared < touchSlopSquared) {
                editText.requestFocusFromJS()
            }
        }
    }

    // 下拉刷新布局触摸策略，处理ReactSwipeRefreshLayout的触摸逻辑
    class SwipeRefreshTouchStrategy(
        val owner: NativeTouchHandler,
        val refreshLayout: ReactSwipeRefreshLayout
    ) : TouchStrategy {

        override fun isAllowedTouch(): Boolean = true

        override fun canStartWithoutScroll(): Boolean = false

        override fun shouldRetainTouch(): Boolean = true

        // 不委托给其他手势处理器
        override fun shouldDelegateTo(handler: GestureHandler<*>): Boolean = false

        /**
         * Keeps a swipe-refresh gesture from taking over while the inner scroll view's own handler
         * is in state 4 and its content is scrolled away from the top. Returns without acting when
         * the first child is not a ScrollView.
         */
        override fun onTouchStart(event: MotionEvent) {
            // 获取内部的ScrollView
            val scrollView = (refreshLayout.getChildAt(0) as? ScrollView) ?: return

            // 查找该ScrollView上注册的NativeTouchHandler，注册了处理器却没有该类型时抛出异常
            val nativeHandler = owner.orchestrator?.let { orchestrator ->
                orchestrator.registry.getHandlersForView(scrollView)?.first { it is NativeTouchHandler }
            }
            // 若该处理器状态为4且ScrollView已滚动，则让当前处理器失败
            if (nativeHandler != null &&
                nativeHandler.state == 4 &&
                scrollView.scrollY > 0
            ) {
                owner.fail()
            }
        }

        override fun onTouchEnd(event: MotionEvent) {
            // 无特殊处理
        }
    }

    // 滚动视图触摸策略，处理ReactScrollView的触摸逻辑
    class ScrollViewTouchStrategy : TouchStrategy {

        /**
         * Returning false means onTouchEvent skips onTouchStart, so a scroll view that does not
         * intercept reaches begin in state 0.
         */
        override fun isAllowedTouch(): Boolean = false

        override fun canStartWithoutScroll(): Boolean = true

        override fun shouldRetainTouch(): Boolean = true

        // 不委托给其他手势处理器
        override fun shouldDelegateTo(handler: GestureHandler<*>): Boolean = false

        override fun onTouchStart(event: MotionEvent) {
            // 无特殊处理
        }

        override fun onTouchEnd(event: MotionEvent) {
            // 无特殊处理
        }
    }

    // 无操作触摸策略，用于没有触摸处理的视图
    class NoOpTouchStrategy : TouchStrategy {

        override fun isAllowedTouch(): Boolean = false

        override fun canStartWithoutScroll(): Boolean = false

        override fun shouldRetainTouch(): Boolean = true

        // 不委托给其他手势处理器
        override fun shouldDelegateTo(handler: GestureHandler<*>): Boolean = false

        override fun onTouchStart(event: MotionEvent) {
            // 无特殊处理
        }

        override fun onTouchEnd(event: MotionEvent) {
            // 无特殊处理
        }
    }

    init {
        this.nativeViewMode = true
    }

    /**
     * Other handlers can block this one only while blocked is false.
     */
    override fun canBeBlockedBy(handler: GestureHandler<*>): Boolean = !blocked

    /**
     * Past the first check, with ScrollViewTouchStrategy any handler whose activationIndex is 0 or
     * less gives false. With SwipeRefreshTouchStrategy the result is true whenever this handler is
     * in state 4 and unblocked and the other handler is not in state 4.
     */
    override fun shouldRequireFailureOf(handler: GestureHandler<*>): Boolean {
        if (super.shouldRequireFailureOf(handler) || strategy.shouldDelegateTo(handler)) {
            return true
        }

        // 另一个NativeTouchHandler状态为4且被阻塞时，不需要等待它失败
        if (handler is NativeTouchHandler && handler.state == 4 && handler.blocked) {
            return false
        }

        val isUnblocked = !blocked
        val currentState = state
        val handlerState = handler.state

        // 仅当当前状态为4、未被阻塞、另一个处理器状态不为4，
        // 且策略不允许无滚动开始或另一个处理器激活序号大于0时返回true
        return !((currentState == 4 && handlerState == 4 && isUnblocked) ||
                currentState != 4 ||
                !isUnblocked ||
                (strategy.canStartWithoutScroll() && handler.activationIndex <= 0))
    }

    /**
     * ACTION_UP is handled first, whatever the state. The view gets the event, a pressed view in
     * state 0 or 2 activates before end, and the strategy's onTouchEnd runs last.
     */
    override fun onTouchEvent(event: MotionEvent, sourceEvent: MotionEvent) {
        val currentView = view!!

        when {
            // 手指抬起操作
            event.actionMasked == MotionEvent.ACTION_UP -> {
                currentView.onTouchEvent(event)
                // 状态为0或2且视图处于按下状态时激活
                if ((state == 0 || state == 2) && currentView.isPressed) {
                    activate(false)
                }
                end()
                strategy.onTouchEnd(event)
            }

            // 状态为0或2时的触摸事件
            state == 0 || state == 2 -> {
                // Cases are tried in order. A pending intercept or a view that intercepts wins
                // over the strategy, and begin or cancel is reached only when the strategy
                // disallows touch and the state is 0.
                when {
                    // 等待拦截事件
                    interceptPending -> {
                        if (currentView is ViewGroup) {
                            currentView.onInterceptTouchEvent(event)
                        }
                        currentView.onTouchEvent(event)
                        activate(false)
                    }

                    // 拦截事件
                    (currentView is ViewGroup) && currentView.onInterceptTouchEvent(event) -> {
                        currentView.onTouchEvent(event)
                        activate(false)
                    }

                    // 允许触摸
                    strategy.isAllowedTouch() -> {
                        strategy.onTouchStart(event)
                    }

                    // 保持或取消
                    state != 2 -> {
                        if (strategy.shouldRetainTouch()) begin() else cancel()
                    }
                }
            }

            // 状态为4时直接转发给视图
            state == 4 -> {
                currentView.onTouchEvent(event)
            }
        }
    }

    /**
     * Sends the view a synthetic ACTION_CANCEL at coordinates 0,0 stamped with the current uptime,
     * then recycles the event so the pooled object is returned.
     */
    override fun cancelTouch() {
        val time = SystemClock.uptimeMillis()
        MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0).apply {
            this.action = MotionEvent.ACTION_CANCEL
            view!!.onTouchEvent(this)
            recycle()
        }
    }

    /**
     * A view that implements TouchStrategy itself is used directly. Any other type keeps the
     * current strategy, which is the default after onDetach.
     */
    override fun resolveStrategy() {
        // 根据视图类型选择对应的触摸策略
        strategy = when (val currentView = view) {
            is TouchStrategy -> currentView
            is ReactEditText -> EditTextTouchStrategy(this, currentView)
            is ReactSwipeRefreshLayout -> SwipeRefreshTouchStrategy(this, currentView)
            is ReactScrollView -> ScrollViewTouchStrategy()
            else -> strategy // 保持不变
        }
    }

    /**
     * Drops the view-specific strategy, which holds the view and the owner, so the next
     * resolveStrategy starts from the no-op default.
     */
    override fun onDetach() {
        strategy = DEFAULT_STRATEGY
    }

    /**
     * Clears both flags after the base reset, so the next gesture starts unblocked with no pending
     * intercept.
     */
    override fun reset() {
        super.reset()
        blocked = false
        interceptPending = false
    }


    /**
     * NoOpTouchStrategy has no fields, so one instance is shared by every handler.
     */
    companion object {
        // 默认无操作策略
        val DEFAULT_STRATEGY = NoOpTouchStrategy()
    }
}
