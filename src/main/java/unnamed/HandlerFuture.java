package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * HandlerFuture
 * 持有Handler的Future实现，任务的执行、取消与结果获取均委托给内部的FutureTask。
 *
 * 数据特点：
 * 1. 异步执行 - 基于Future接口实现异步任务执行
 * 2. 线程安全 - 通过FutureTask保证任务执行的线程安全
 * 3. 生命周期管理 - 提供任务取消、状态查询等生命周期管理
 * 4. 结果封装 - 封装异步任务的执行结果
 */
public final class HandlerFuture<T>
        implements RunnableFuture<T>, ScheduledFuture<T> {
    // Handler实例
    private final Handler mHandler;

    // 内部的FutureTask实例
    private final FutureTask<T> mListenableFuture;

    /**
     * 构造函数
     * 初始化HandlerFuture实例，使用给定的Handler和Callable创建FutureTask。
     *
     * @param handler Android的Handler实例
     * @param callable 执行异步任务的Callable对象，返回异步任务的结果
     */
    public HandlerFuture(Handler handler, Callable<T> callable) {
        // 初始化Handler参数
        this.mHandler = handler;
        // 初始化FutureTask实例
        this.mListenableFuture = new FutureTask<>(callable);
    }

    /**
     * 构造函数
     * 初始化HandlerFuture实例，使用给定的Handler、
     * Runnable和结果对象T创建FutureTask。
     *
     * @param handler Android的Handler实例
     * @param runnable 执行异步任务的Runnable对象
     * @param t 异步任务的结果对象
     */
    public HandlerFuture(Handler handler, Runnable runnable, T t) {
        // 初始化Handler参数
        this.mHandler = handler;
        // 初始化FutureTask实例
        this.mListenableFuture = new FutureTask<>(runnable, t);
    }

    /**
     * 取消任务
     * 尝试取消当前任务。
     *
     * @param mayInterruptIfRunning 如果任务已经开始，是否尝试中断任务的执行
     * @return 如果任务成功取消返回true，否则返回false
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // 使用FutureTask的cancel方法尝试取消任务
        return mListenableFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * 检查任务是否完成
     *
     * @return 如果任务已经完成返回true，否则返回false
     */
    @Override
    public boolean isDone() {
        // 调用FutureTask的isDone方法返回FutureTask当前状态
        return mListenableFuture.isDone();
    }

    /**
     * 检查任务是否被取消
     *
     * @return 如果任务被取消返回true，否则返回false
     */
    @Override
    public boolean isCancelled() {
        // 调用FutureTask的isCancelled方法返回FutureTask当前状态
        return mListenableFuture.isCancelled();
    }

    /**
     * 获取任务结果
     * 阻塞当前线程直到任务完成，返回任务结果。
     *
     * @return 任务执行的结果
     * @throws InterruptedException 如果线程在等待任务完成时被中断
     * @throws ExecutionException 如果任务执行过程中发生异常
     */
    @Override
    public T get() throws InterruptedException, ExecutionException {
        // 调用FutureTask的get方法获取任务结果
        return mListenableFuture.get();
    }

    /**
     * 获取任务结果
     * 阻塞当前线程直到任务完成或超时，返回任务结果。
     *
     * @param timeout 等待任务完成的最大时间
     * @param timeUnit 时间单位
     * @return 任务执行的结果
     * @throws InterruptedException 如果线程在等待任务完成时被中断
     * @throws ExecutionException 如果任务执行过程中发生异常
     * @throws TimeoutException 如果等待任务完成时超时
     */
    @Override
    public T get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // 调用FutureTask的get方法获取任务结果
        return mListenableFuture.get(timeout, timeUnit);
    }

    /**
     * 获取任务延迟时间
     * 不支持此操作。
     *
     * @param timeUnit 时间单位
     * @return 不会返回
     * @throws UnsupportedOperationException 不支持的操作异常
     */
    @Override
    public long getDelay(TimeUnit timeUnit) {
        // 不支持此操作
        throw new UnsupportedOperationException();
    }

    /**
     * 执行任务
     * 使用FutureTask的run方法执行任务。
     */
    @Override
    public void run() {
        // 使用FutureTask的run方法执行任务
        mListenableFuture.run();
    }

    /**
     * 比较任务延迟时间
     * 不支持此操作。
     *
     * @param o 比较的对象
     * @return 不会返回
     * @throws UnsupportedOperationException 不支持的操作异常
     */
    @Override
    public int compareTo(Delayed o) {
        // 不支持此操作
        throw new UnsupportedOperationException();
    }
}
