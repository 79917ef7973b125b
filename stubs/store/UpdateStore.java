// Stand-in for the app store's in-app update service (the store behind it is not here): answers "no update"
// unless a test sets one in available; a test sets failure to make every call fail.
package store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class UpdateStore {
	public static UpdateInfo available = null;
	public static Exception failure = null;
	/** The update that completeUpdate installed last. */
	public static UpdateInfo installed = null;
	private static UpdateInfo downloaded = null;

	public static Task<UpdateInfo> checkForUpdate() {
		return failure != null ? Tasks.forException(failure) : Tasks.forResult(available);
	}

	/** Downloads the update at once. */
	public static Task<Void> startUpdate(UpdateInfo update) {
		if (failure != null) {
			return Tasks.forException(failure);
		}
		downloaded = update;
		return Tasks.forResult(null);
	}

	/** Installs the downloaded update. */
	public static Task<Void> completeUpdate() {
		if (failure != null || downloaded == null) {
			return Tasks.forException(failure != null ? failure : new IllegalStateException("nothing downloaded"));
		}
		installed = downloaded;
		available = downloaded = null;
		return Tasks.forResult(null);
	}
}
