/*
 * Runs image requests as coroutines on a main-thread supervisor scope and reports each outcome to
 * the target, the request listener and an event listener. enqueue starts execute and wraps its job
 * in a disposable, reusing a view's current disposable on a main-thread restart. execute applies
 * the loader defaults, uses a memory-cached bitmap as the placeholder, runs the transformations,
 * decodes through drawImage on the request's dispatcher, then routes the result to notifySuccess
 * or notifyError. The init block builds the component registry from mappers, keyers, fetchers and
 * decoders, and appends BitmapLoader to the registry interceptors.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import coil.memory.MemoryCache
import coil.request.BaseRequestDelegate
import coil.request.RequestDelegate
import coil.request.ViewTargetRequestDelegate
import coil.util.awaitStarted
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl

internal class RealImageLoader(
    context: Context,
    val defaults: ImageDefaults,
    private val memoryCacheLazy: Lazy<MemoryCache?>,
    private val diskCacheLazy: Lazy<DiskCache?>,
    private val callFactoryLazy: Lazy<Call.Factory>,
    registry: ComponentRegistry,
    options: LoaderOptions,
) : ImageLoader {

    private val eventListenerFactory: EventListener.Factory = EventListener.Factory.NONE

    override val componentRegistry: ComponentRegistry

    /**
     * SupervisorJob keeps one failed request from cancelling the others, and the empty handler
     * swallows any exception that reaches the scope; Main.immediate starts work at once when
     * already on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.Main.immediate +
                CoroutineExceptionHandler { _, _ -> }
    )
    private val requestService = ImageRequestHelper(this, config = ImageLoaderConfig(this, context, options.config))
    private val isShutdown = AtomicBoolean(false)
    private val interceptors: List<Interceptor>

    override val diskCache: DiskCache?
        get() = diskCacheLazy.value
    override val memoryCache: MemoryCache?
        get() = memoryCacheLazy.value

    override fun enqueue(request: ImageRequest): Disposable {
        // async starts the request right away; the returned Deferred is the job every disposable
        // below holds.
        val job = scope.async { execute(request) }
        // A view target reuses its current disposable when the request restarts on the main thread.
        val target = request.target
        if (target is ViewTarget<*>) {
            val requestManager = getRequestManager(target.view)
            // Locking the manager keeps the restart check and the disposable swap atomic when
            // several enqueues hit the same view.
            return synchronized(requestManager) {
                val currentDisposable = requestManager.currentDisposable
                // Reuse needs a current disposable, the main thread and a restart flag; clearing
                // the flag makes the next enqueue build a fresh disposable.
                if (currentDisposable != null && Looper.myLooper() == Looper.getMainLooper() && requestManager.isRestart) {
                    requestManager.isRestart = false
                    currentDisposable.job = job
                    currentDisposable
                } else {
                    // Any pending clear is cancelled and dropped before a new disposable is
                    // installed as the view's current one.
                    requestManager.pendingClear?.cancel()
                    requestManager.pendingClear = null
                    ViewTargetDisposable(requestManager.view, job).also { requestManager.currentDisposable = it }
                }
            }
        }

        return RequestDisposable(job)
    }

    private suspend fun execute(initialRequest: ImageRequest): DrawableSpec {
        val job = coroutineContext.job
        val lifecycle = initialRequest.lifecycle
        val initialTarget = initialRequest.target
        // View targets get a delegate bound to the loader, request, view, lifecycle and job; other
        // targets only to lifecycle and job.
        val requestDelegate: RequestDelegate = if (initialTarget is ViewTarget<*>) {
            ViewTargetRequestDelegate(requestService.imageLoader, initialRequest, initialTarget, lifecycle, job)
        } else {
            BaseRequestDelegate(lifecycle, job)
        }
        // Sits outside the try, so anything it throws skips error notification and the complete()
        // in the finally block.
        requestDelegate.assertActive()

        // Apply this image loader's defaults to this request.
        val requestBuilder = ImageRequest.Builder(initialRequest, initialRequest.context)
        requestBuilder.defaults = defaults
        requestBuilder.resolvedScale = null
        val request = requestBuilder.build()
        val eventListener = EventListener.NONE
        var result: DrawableSpec = try {
            // Null data fails through the catch below, so it ends as a reported error result
            // rather than escaping execute.
            if (request.data == NullRequestData) throw NullRequestException()

            // Set up the request.
            requestDelegate.start()
            // Suspends until the request's lifecycle is at least started, so the target is not
            // touched before then.
            request.lifecycle.awaitStarted()

            // Check for a cached drawable before executing the request.
            val cache = memoryCache
            // A cache hit needs both a memory cache and a memory cache key; otherwise cached stays
            // null.
            val cached: MemoryCache.Value? = if (cache != null) request.memoryCacheKey?.let { cache.get(it) } else null

            val bitmap: Bitmap? = cached?.bitmap
            val cachedDrawable: Drawable? = bitmap?.let { BitmapDrawable(request.context.resources, it) }

            // A cached bitmap doubles as the placeholder; only without one is a placeholder built
            // from the request's placeholder drawable, resource id and defaults.
            val placeholder = cachedDrawable
                ?: request.getDrawableCompat(request.placeholderDrawable, request.placeholderResId, request.defaults.placeholder)

            // Set up and initialize the target.
            request.target?.onStart(placeholder)
            eventListener.onStart()
            request.listener?.onStart()
            eventListener.onTransformStart()

            val transformedDrawable: ImageDrawable = request.transformations.transform()
            eventListener.onTransformEnd()
            // Fetch the image on a background dispatcher.
            val decoded = withContext(request.dispatcher) {
                // The cached bitmap, possibly null, is handed on along with the transformed
                // drawable.
                drawImage(request, this@RealImageLoader, transformedDrawable, eventListener, bitmap)
            }

            when(decoded) {
                is CachedDrawableResult -> {
                    notifySuccess(decoded, request.target, eventListener)
                }
                is ErrorResult -> {
                    notifyError(decoded, request.target, eventListener)
                }
            }

            decoded
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine still ends as cancelled; only the cancel
            // callbacks run, never onError.
            if (throwable is CancellationException) {
                eventListener.onCancel()
                request.listener?.onCancel()
                throw throwable // Do not notify listener or record error unless the failure is unrelated to cancellation.
            } else {
                // Any other failure becomes an error result that is reported and returned, so
                // execute completes normally.
                val error = requestService.createErrorResult(request, throwable)
                notifyError(error, request.target, eventListener);
                error
            }
        } finally {
            // Runs on success, error and cancellation alike, so the delegate hears of completion
            // on every path past assertActive.
            requestDelegate.complete()
        }
        return result
    }

    /** Notify the target and event listener that the request failed.  */
    private fun notifyError(
        result: ErrorResult,
        target: Target?,
        eventListener: EventListener
    ) {
        val request: ImageRequest = result.request
        // A null target or one without transition support gets the error drawable set directly,
        // and listeners still hear the error.
        if (target !is TransitionTarget) {
            target?.onError(result.drawable)
        } else {
            val transition = request.transitionFactory.create(target, result)
            // A no-op transition means set the drawable directly; otherwise the transition runs
            // between its events and the target is not called here.
            if (transition is NoopTransition) {
                target.onError(result.drawable)
            } else {
                eventListener.onTransitionStart()
                transition.transition()
                eventListener.onTransitionEnd()
            }
        }
        eventListener.onError(result)
        request.listener?.onError(result)
    }

    /** Notify the target and event listener that the request succeeded.  */
    private fun notifySuccess(
        result: CachedDrawableResult,
        target: Target?,
        eventListener: EventListener
    ) {
        val request: ImageRequest = result.request
        // Same routing as notifyError, with onSuccess in place of onError.
        if (target !is TransitionTarget) {
            target?.onSuccess(result.drawable)
        } else {
            val transition = request.transitionFactory.create(target, result)
            if (transition is NoopTransition) {
                target.onSuccess(result.drawable)
            } else {
                eventListener.onTransitionStart()
                transition.transition()
                eventListener.onTransitionEnd()
            }
        }
        eventListener.onSuccess()
        request.listener?.onSuccess()
    }

    init {
        // Built-in components are added to a builder seeded with the registry passed in.
        val registryBuilder = ComponentRegistry.Builder(registry)
        registryBuilder.add(HttpUrlMapper(), HttpUrl::class.java) //addUrlMapper
        registryBuilder.add(StringMapper(), String::class.java) // addStringMapper
        registryBuilder.add(UriToFileMapper(), Uri::class.java) //addFileMapper
        registryBuilder.add(AndroidResourceUriResolver(), Uri::class.java) //addResourceUriMapper
        registryBuilder.add(IntMapper(), Int::class.javaObjectType) // addResourceIntMapper
        registryBuilder.add(ByteArrayMapper(), ByteArray::class.java) // addByteArrayMapper
        // Keyers
        registryBuilder.keyers.add(ContentUriKeyer() to Uri::class.java) // addUriKeyer
        registryBuilder.keyers.add(FileCacheKeyGenerator(options.useModifiedTime) to File::class.java) // addFileCacheKeyGenerator

        // Fetchers
        registryBuilder.add(
            HttpUriFetcher.Factory(
                callFactoryLazy = callFactoryLazy,
                diskCacheLazy = diskCacheLazy,
                fetchOptions = options.fetchOptions
            ),
            Uri::class.java
        )
        registryBuilder.add(FileFetcher.Factory(), File::class.java)

        registryBuilder.add(AssetUriFetcher.Factory(), Uri::class.java) //addAssetUriFetcher

        registryBuilder.add(VideoUriFetcher.Factory(), Uri::class.java) // addVideoUriFetcher

        registryBuilder.add(ContentUriFetcher.Factory(), Uri::class.java) //addContentUriFetcher

        registryBuilder.add(DrawableDecoder.Factory(), Drawable::class.java)
        registryBuilder.add(BitmapMapper.Factory(), Bitmap::class.java)
        registryBuilder.add(ByteBufferDecoder.Factory(), ByteBuffer::class.java)

        // Decoders
        registryBuilder.decoderFactories.add(BitmapDecoder.SemaphoreFactory(options.decodeSemaphoreFactory))

        // These interceptors are shared by the registry and the loader's own list; BitmapLoader
        // goes only into the loader's list, at the end.
        val registryInterceptors = registryBuilder.interceptors.toImmutableList()
        this.componentRegistry = ComponentRegistry(
            registryInterceptors,
            registryBuilder.mappers.toImmutableList(),
            registryBuilder.keyers.toImmutableList(),
            registryBuilder.fetcherFactories.toImmutableList(),
            registryBuilder.decoderFactories.toImmutableList()
        )

        // Build the list of interceptors.
        interceptors = registryInterceptors + BitmapLoader(this, requestService)
    }
}
