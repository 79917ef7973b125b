// Stand-in for the ads SDK's client logger, through android.util.Log.
package adlogging;

import android.util.Log;

public final class AdLog {
   public static final String TAG = "Ads";

   private AdLog() {
   }

   public static void warn(String message) {
      Log.w(TAG, message);
   }
}
