// Stand-in for the ads SDK's cache bound to an executor: it keeps the two it was built from.
package app.ads.internal;

public class ExecutorCache {
   public final TaskExecutor executor;
   public final Cache cache;

   public ExecutorCache(TaskExecutor executor, Cache cache) {
      this.executor = executor;
      this.cache = cache;
   }
}
