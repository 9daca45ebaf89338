/*
 * Picks one runtime platform at class load. On the Dalvik VM it uses an Android subclass whose
 * executor posts to the main thread; elsewhere it uses the base class, which has no executor. The
 * base constructor tries to get MethodHandles.Lookup's private (Class, int) constructor
 * reflectively. invokeDefault uses it, when found, to build a lookup that can call an interface's
 * default method on a proxy, and otherwise falls back to MethodHandles.lookup().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class RetrofitPlatform
{
    public static final RetrofitPlatform instance;
    public final boolean fastPathEnabled;
    public final Constructor<MethodHandles.Lookup> directConstructor;


    static {
        // A missing java.vm.name property makes equals return false, so the base class is chosen.
        instance = "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidReflection()
                : new RetrofitPlatform();
    }

    public RetrofitPlatform() {
        // Set to true in every instance; no path changes it.
        this.fastPathEnabled = true;

        Constructor<MethodHandles.Lookup> directConstructor;
        try {
            // Only these two failures are caught and turned into a null constructor; anything else
            // thrown by setAccessible propagates out of the constructor.
            directConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            directConstructor.setAccessible(true);
        } catch (NoClassDefFoundError | NoSuchMethodException e) {
            directConstructor = null;
        }
        this.directConstructor = directConstructor;
    }

    @IgnoreJRERequirement
    public Object invokeDefault(Method interfaceMethod,
                         Class<?> proxyClass,
                         Object proxy,
                         Object... args)
            throws Throwable {
        MethodHandles.Lookup lookup;

        // A lookup with private access is needed to call the interface's default method.
        if (directConstructor != null) {
            // The lookup is created for proxyClass itself, which unreflectSpecial below needs as
            // the special caller.
            lookup = directConstructor.newInstance(proxyClass, -1);
        } else {
            lookup = MethodHandles.lookup();
        }
        // unreflectSpecial targets the interface's own method body instead of the proxy's
        // override, binds the proxy as receiver and passes args.
        return lookup.unreflectSpecial(interfaceMethod, proxyClass).bindTo(proxy).invokeWithArguments(args);
    }

    /**
     * The base platform supplies no executor, so callers receive null.
     */
    public Executor getExecutor() { return null; }

    public static final class AndroidReflection extends RetrofitPlatform {
        @Override
        public final Executor getExecutor() {
            return new MainThreadExecutor();
        }


        @Override
        public final Object invokeDefault(Method interfaceMethod,
                             Class<?> proxyClass,
                             Object proxy,
                             Object... args)
                throws Throwable {
            return super.invokeDefault(interfaceMethod, proxyClass, proxy, args);
        }

        public static final class MainThreadExecutor implements Executor
        {
            /**
             * The Handler is bound to the main Looper, so posted runnables run on the main thread
             * in the order they are posted.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable runnable)
            {
                handler.post(runnable);
            }
        }
    }
}
