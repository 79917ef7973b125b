// Stand-in for the Google Play services task library's task (no registry serves it): a task that is
// already finished, so each listener added to it runs at once.
package async;

import callbacks.FailureListener;

public class TaskResult<T> {
	private final T result;
	private final Exception exception;

	private TaskResult(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> TaskResult<T> done(T result) {
		return new TaskResult<T>(result, null);
	}

	public static <T> TaskResult<T> failed(Exception exception) {
		return new TaskResult<T>(null, exception);
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public T getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}

	/** Runs for a finished task whether it succeeded or failed. */
	public TaskResult<T> addOnCompleteListener(CompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public TaskResult<T> addOnFailureListener(FailureListener listener) {
		if (exception != null) {
			listener.onFailure(exception);
		}
		return this;
	}
}
