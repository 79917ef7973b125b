/*
 * Factory whose get builds a new ExecutorCache on each call, pairing the module's shared
 * TaskExecutor with a cache from cacheProvider; get never reads executorProvider.
 */
package app.ads.internal;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<Cache> cacheProvider;

    @Override
    public final Object get() {
        // The executor comes from the module's shared instance, not from executorProvider.
        TaskExecutor executor = ExecutorModule.executor;
        // Throws NullPointerException with this message if the module's executor is still null.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");

        // Requires cacheProvider to be a CacheSupplier, otherwise this cast throws
        // ClassCastException.
        Cache cache = ((CacheSupplier) this.cacheProvider).get();

        return new ExecutorCache(executor, cache);
    }

    public ExecutorBoundProvider(Provider<Executor> executorProvider, Provider<Cache> cacheProvider) {
        this.executorProvider = executorProvider;
        this.cacheProvider = cacheProvider;
    }
}
