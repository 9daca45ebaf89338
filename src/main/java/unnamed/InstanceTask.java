package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InstanceTask extends ResultCallback5 {

    public static final class InstanceRequest implements EventArgs {
        public final long requestId = -1; // 0xFFFFFFFFFFFFFFFF
    }

    public static final class InstanceResult implements EventArgs {
    }

    public final InstanceResult createInstance(ResourceRegistry resourceRegistry, InstanceRequest request) throws TaskException {
        InstanceResult result = null;
        if (resourceRegistry == null) {
            throw new TaskException(207135005);
        }

        String className = null;

        if ("__constructor__".equals(className)) {
            HashMap cache = InstanceCache.cache;
            InstanceCache cached;
            synchronized (InstanceCache.class) {
                HashMap instances = InstanceCache.cache;
                cached = (InstanceCache) instances.get(null);
                if (cached == null) {
                    instances.put(null, cached);
                }
            }
            if (cached == null) {
                throw new TaskException(207135008);
            }
            throw null;
        }

        InstanceResult result2 = new InstanceResult();
        Model model = (Model) resourceRegistry.entries.get(request.requestId);
        if (model == null) {
            throw new TaskException(207135006);
        }

        Object obj = null;
        try {
            obj = model.get();
            model.release();
        } catch (HolderException e) {
            throw new TaskException(207135009);
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            DataFetcher dataFetcher = null;
            Iterator it2 = ClassMapping.typeMap.entrySet().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it2.next();
                if (((Class) entry.getKey()).isAssignableFrom(cls)) {
                    // The first matching type decides, even when it cannot be instantiated.
                    try {
                        dataFetcher = (DataFetcher) ((Class) entry.getValue()).newInstance();
                    } catch (Exception unused) {
                    }
                    break;
                }
            }
            if (dataFetcher != null) {
                Observable observable = dataFetcher.fetch(obj, client);
                if (observable != null) {
                    resourceRegistry.entries.put(observable.id, (Model) observable.model);
                }
                result2 = null;
            } else {
                int[] modes = IntHasher.flags(2);
                if (modes[0] == 2) {
                    SimpleHolder simpleHolder = new SimpleHolder(obj);
                    resourceRegistry.entries.put(ResourceRegistry.nextId.incrementAndGet(), simpleHolder);
                }
            }
        }
        result = result2;

        return result;
    }

    @Override // unnamed.ResultCallback5
    public final void execute(EventArgs args) {
        InstanceRequest request = (InstanceRequest) args;
        ResourceRegistry resourceRegistry = (ResourceRegistry) HandlerRegistry.registries.get(null);
        InstanceResult result2 = new InstanceResult();
        try {
            result2 = createInstance(resourceRegistry, request);
        } catch (Exception unused) {
        }
        if (result2 != null) {
            RemoteCaller remoteCaller = client;
            remoteCaller.getClass();
            NBSRunnableInstrumentation.preRunMethod(remoteCaller);
            remoteCaller.send(0, result2);
            NBSRunnableInstrumentation.sufRunMethod(remoteCaller);
        }
    }
}
