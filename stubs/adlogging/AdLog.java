// Stand-in for the ads SDK's loggers, through android.util.Log.
package adlogging;

import android.util.Log;

public final class AdLog {
   public static final String TAG = "Ads";

   private AdLog() {
   }

   public static void debug(String message) {
      Log.d(TAG, message);
   }

   public static void error(String message, Throwable error) {
      Log.e(TAG, message, error);
   }

   public static void warn(String message) {
      Log.w(TAG, message);
   }

   public static void warn(String message, Throwable error) {
      Log.w(TAG, message, error);
   }
}
