// Stand-in for Firebase Remote Config (no registry serves it): a fetch activates its own defaults below,
// overridden by the system property remote.config ("key=value,key=value"); it succeeds at once unless a
// test sets failFetch.
package config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RemoteConfig {
	private static final RemoteConfig INSTANCE = new RemoteConfig();

	/** The system property whose key=value pairs, comma-separated, a fetch activates over the defaults. */
	public static final String PROPERTY = "remote.config";

	/** Set by a test to make fetches fail (reset it to false afterwards). */
	public static boolean failFetch = false;

	private final Map<String, String> values = new HashMap<String, String>();

	private RemoteConfig() {
		defaults();
	}

	private void defaults() {
		values.clear();
		values.put("mivovan_db", "20240601120000");
		values.put("download_sourceforge", "false");
		values.put("performance", "true");
		values.put("mivovan_app_emergency_update", "");
	}

	public static RemoteConfig getInstance() {
		return INSTANCE;
	}

	public Task<Boolean> fetchAndActivate() {
		if (failFetch) {
			return Tasks.forException(new IOException("remote config not reachable"));
		}
		defaults();
		for (String pair : System.getProperty(PROPERTY, "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
		}
		return Tasks.forResult(true);
	}

	public String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public boolean getBoolean(String key) {
		return "true".equals(values.get(key));
	}
}
