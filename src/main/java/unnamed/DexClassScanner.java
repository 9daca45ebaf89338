/*
 * Worker that opens one dex file, adds each class name starting with the given package prefix to a
 * shared set, and counts down the latch when it ends so a waiting thread can tell when every
 * scanner is done. Failures are logged and swallowed. The file, if opened, is closed and the latch
 * counted down on each exit path, including when logging itself throws, in which case that error
 * is rethrown. The instrumentation pre-run and post-run hooks wrap the whole body.
 */
package unnamed;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

@NBSInstrumented
public final class DexClassScanner implements Runnable {

    final String path;

    final String packageName;

    /**
     * If several scanners share this set on different threads, it must accept concurrent adds.
     */
    final Set classNames;

    final CountDownLatch parserCtl;

    public transient NBSRunnableInspect nbsHandler;

    public DexClassScanner(String path, String packageName, Set classNames, CountDownLatch parserCtl) {
        this.nbsHandler = new NBSRunnableInspect();
        this.path = path;
        this.packageName = packageName;
        this.classNames = classNames;
        this.parserCtl = parserCtl;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        DexFile dexFile = null;
        try {
            // Zip archives go through loadDex, which writes its optimized output to the path plus
            // .tmp; other paths are opened directly.
            if (this.path.endsWith(".zip")) {
                dexFile = DexFile.loadDex(this.path, this.path + ".tmp", 0);
            } else {
                dexFile = new DexFile(this.path);
            }
            Enumeration entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = (String) entries.nextElement();
                // A plain prefix test, so a prefix com.a also matches com.ab.X.
                if (className.startsWith(this.packageName)) {
                    this.classNames.add(className);
                }
            }
        } catch (Throwable t) {
            try {
                Log.e("ARouter", "Scan map file in dex files made error.", t);
            } catch (Throwable logError) {
                if (dexFile != null) {
                    try {
                        dexFile.close();
                    } catch (Throwable ignored) {
                    }
                }
                this.parserCtl.countDown();
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw logError;
            }
            // Opening failed, so there is no file to close.
            if (dexFile == null) {
                this.parserCtl.countDown();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
        }
        try {
            dexFile.close();
        } catch (Throwable ignored) {
        }
        this.parserCtl.countDown();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
