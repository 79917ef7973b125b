// Stand-in for Firebase Performance Monitoring (no registry serves it): only keeps the switch.
package perf;

public class PerformanceSettings {
	private static final PerformanceSettings INSTANCE = new PerformanceSettings();

	public boolean enabled;

	public static PerformanceSettings getInstance() {
		return INSTANCE;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
