/*
 * Handles a Task2 event: it makes sure HandlerRegistry.registries holds a ResourceRegistry under
 * the null key, then sends an empty ResultHolder with code 0 through the caller field, between the
 * NBS pre-run and post-run hooks. Any other event type fails the cast.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 任务分发器
 */
public final class TaskDispatcher extends ResultCallback5 {
    @Override
    public final void process(EventArgs arg0) {
        Task2 task = (Task2) arg0;

        ResultHolder holder = new ResultHolder();
        owner.getClass();
        String client = null;

        // 创建或获取资源注册表
        if (!HandlerRegistry.registries.containsKey(client)) {
            HandlerRegistry.registries.put(client, new ResourceRegistry());
        }
        ResourceRegistry registry = (ResourceRegistry) HandlerRegistry.registries.get(client);

        SharedSetHolder.INSTANCE.getClass();
        RemoteCaller remoteCaller = caller;

        remoteCaller.getClass();
        NBSRunnableInstrumentation.preRunMethod(remoteCaller);
        remoteCaller.send(0, holder);
        NBSRunnableInstrumentation.sufRunMethod(remoteCaller);
    }

    public static final class Task2 implements EventArgs {
    }

    public static final class ResultHolder implements EventArgs {
    }
}
