// Stand-in for the ads SDK's dependency-injection module that holds the shared executor.
package app.ads.internal;

public final class ExecutorModule {
   public static TaskExecutor executor;

   private ExecutorModule() {
   }
}
