/*
 * Declares an abstract factory that turns a path, settings and an executor into a request config
 * builder.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class AbstractRequestFactory {

    public static class RequestOptions {}

    public static final int DEFAULT_FLAG = 0;

    public abstract ConfigHolder.ConfigBuilder newRequest(
            String path,
            AbstractConfig.Settings configBuilder,
            Executor namesExecutor
    );
}
