/*
 * Runs doInBackground on an executor thread and posts the outcome to the main looper: onPreExecute
 * on the caller's thread, then the body on the executor, then onPostExecute, or onCancelled after
 * cancel. A volatile cancelled flag, read on both threads and by publishProgress, steers each
 * step, and worker holds the running thread only while the body runs, so cancel can interrupt it.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background task in the AsyncTask manner: onPreExecute, then doInBackground on the executor,
 * then onPostExecute (or onCancelled after cancel) and each published progress on the main thread.
 */
public abstract class TaskRunner<Params, Progress, Result> {
	public static final Executor EXECUTOR = Executors.newCachedThreadPool();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile Thread worker;

	public void onPreExecute() {
	}

	public abstract Result doInBackground(Params... params);

	public void onPostExecute(Result result) {
	}

	public void onProgressUpdate(Progress... values) {
	}

	public void onCancelled() {
	}

	@SafeVarargs
	public final TaskRunner<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
		onPreExecute();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				worker = Thread.currentThread();
				Result result = null;
				try {
					if (!cancelled) {
						result = doInBackground(params);
					}
				} finally {
					// The finally block posts a callback even when doInBackground throws; done is
					// then null and onPostExecute(null) runs unless cancelled.
					worker = null;
					final Result done = result;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Read again on the main thread, so a cancel that lands after the body
							// ended still turns the result into onCancelled.
							if (cancelled) {
								onCancelled();
							} else {
								onPostExecute(done);
							}
						}
					});
				}
			}
		});
		return this;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		Thread running = worker;
		if (mayInterruptIfRunning && running != null) {
			running.interrupt();
		}
		return true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	@SafeVarargs
	protected final void publishProgress(final Progress... values) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					onProgressUpdate(values);
				}
			}
		});
	}
}
