package data;

/** Process-wide state: database file locations, server settings and the interstitial flag. */
public class AppState {
	public static boolean showInterstitial = true;
	public static String filesDir, zipPath, databaseDir, databasePath;
	public static boolean downloadSourceforge;
	public static long serverDbTime;
}
