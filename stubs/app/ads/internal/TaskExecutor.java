// Stand-in for the ads SDK's shared task executor.
package app.ads.internal;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
