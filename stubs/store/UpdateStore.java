// Stand-in for the app store's in-app update service (no registry serves it): answers "no update"
// unless a test sets one in available; a test sets failure to make every call fail.
package store;

import async.TaskResult;
import e7.a_2;

public class UpdateStore {
	public static a_2 available = null;
	public static Exception failure = null;
	/** The update that completeUpdate installed last. */
	public static a_2 installed = null;
	private static a_2 downloaded = null;

	public static TaskResult<a_2> checkForUpdate() {
		return failure != null ? TaskResult.<a_2>failed(failure) : TaskResult.done(available);
	}

	/** Downloads the update at once. */
	public static TaskResult<Void> startUpdate(a_2 update) {
		if (failure != null) {
			return TaskResult.failed(failure);
		}
		downloaded = update;
		return TaskResult.done(null);
	}

	/** Installs the downloaded update. */
	public static TaskResult<Void> completeUpdate() {
		if (failure != null || downloaded == null) {
			return TaskResult.failed(failure != null ? failure : new IllegalStateException("nothing downloaded"));
		}
		installed = downloaded;
		available = downloaded = null;
		return TaskResult.done(null);
	}
}
