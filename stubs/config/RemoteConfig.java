// Stand-in for Firebase Remote Config (no registry serves it): answers from its own defaults below;
// a fetch succeeds at once unless a test sets failFetch.
package config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import async.TaskResult;

public class RemoteConfig {
	private static final RemoteConfig INSTANCE = new RemoteConfig();

	/** Set by a test to make fetches fail (reset it to false afterwards). */
	public static boolean failFetch = false;

	private final Map<String, String> values = new HashMap<String, String>();

	private RemoteConfig() {
		values.put("mivovan_db", "20240601120000");
		values.put("download_sourceforge", "false");
		values.put("performance", "true");
		values.put("mivovan_app_emergency_update", "");
	}

	public static RemoteConfig getInstance() {
		return INSTANCE;
	}

	public TaskResult<Boolean> fetchAndActivate() {
		if (failFetch) {
			return TaskResult.failed(new IOException("remote config not reachable"));
		}
		return TaskResult.done(true);
	}

	public String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public boolean getBoolean(String key) {
		return "true".equals(values.get(key));
	}
}
