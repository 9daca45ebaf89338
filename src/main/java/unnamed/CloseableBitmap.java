package unnamed;

/**
 * 位图资源的可关闭实现。
 * <p>
 * 该类持有位图资源的持有者对象，关闭时释放持有者中的引用并置空持有者。
 * 它继承自 {@link CloseableResource}。
 */
public final class CloseableBitmap extends CloseableResource {
    /** 包装位图资源的持有者对象，负责实际的资源管理 */
    public BitmapHolder holder;

    /** 标识该资源是否为有状态的，在本实现中始终为 true */
    public final boolean stateful;

    /**
     * 构造函数，使用提供的位图持有者初始化实例。
     *
     * @param usResource 包含位图资源的持有者
     */
    public CloseableBitmap(BitmapHolder usResource) {
        // The holder is not checked. A null holder makes the instance report closed from the
        // start, with all sizes 0.
        this.holder = usResource;
        this.stateful = true;
    }

    /**
     * 获取当前位图资源的字节大小。
     *
     * @return 位图占用的内存字节大小，如果已释放则返回 0
     */
    @Override
    public final synchronized int getByteSize() {
        // Synchronized with close, so a holder cannot be detached partway through this read.
        return this.holder == null ? 0 : this.holder.image.getByteSize();
    }

    /**
     * 指示该资源是否为有状态资源。
     *
     * @return 始终返回 true，表示有状态资源
     */
    @Override
    public final boolean isStateful() {
        return this.stateful;
    }

    /**
     * 释放底层位图资源，并重置内部状态。
     */
    @Override
    public final void close() {
        // The holder is detached under this object's lock and freed under its own lock. Only the
        // first close frees it, and the getters see 0 straight away.
        BitmapHolder holder;
        synchronized (this) {
            // 如果已经释放过，则直接返回
            if (this.holder == null) {
                return;
            }
            // 将局部变量指向当前持有者引用
            holder = this.holder;
            // 清空外部持有者引用，防止重复释放
            this.holder = null;
        }
        // 使用同步块确保多线程环境下的线程安全
        synchronized (holder) {
            // 安全关闭 Bitmap 资源
            CloseableReference2.closeSafely(holder.bitmapRef);
            // 清除 Bitmap 引用
            holder.bitmapRef = null;
            // 清理关联的关闭引用列表
            CloseableReference2.closeAll(holder.frameRefs);
            // 清空关联的关闭引用列表引用
            holder.frameRefs = null;
        }
    }

    /**
     * 获取位图的高度（像素）。
     *
     * @return 位图的高度，如果已释放则返回 0
     */
    @Override
    public final synchronized int getHeight() {
        return this.holder == null ? 0 : this.holder.image.getHeight();
    }

    /**
     * 获取位图的宽度（像素）。
     *
     * @return 位图的宽度，如果已释放则返回 0
     */
    @Override
    public final synchronized int getWidth() {
        return this.holder == null ? 0 : this.holder.image.getWidth();
    }

    /**
     * 检查该引用是否已关闭。
     *
     * @return 如果已关闭返回 true，否则返回 false
     */
    @Override
    public final synchronized boolean isClosed() {
        return this.holder == null;
    }
}
