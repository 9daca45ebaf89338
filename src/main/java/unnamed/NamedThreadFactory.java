package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final AtomicInteger threadCounter;
    public final boolean numbered = true;

    public NamedThreadFactory(String namePrefix) {
        this.priority = 10;
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = namePrefix;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Runnable namedThreadRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    android.os.Process.setThreadPriority(NamedThreadFactory.this.priority);
                } catch (Throwable ignored) {
                }
                runnable.run();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        StringBuilder sb = new StringBuilder();
        sb.append(this.namePrefix);
        sb.append(this.numbered ? "-" + this.threadCounter.getAndIncrement() : "");
        return new Thread(namedThreadRunnable, sb.toString());
    }
}
