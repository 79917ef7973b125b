// Stand-in for the ads SDK's internal logger, through android.util.Log: a = debug, b = error,
// h = warning.
package e4;

import android.util.Log;

public final class e1_2 {
   public static final String TAG = "Ads";

   private e1_2() {
   }

   public static void a(String message) {
      Log.d(TAG, message);
   }

   public static void b(String message, Throwable error) {
      Log.e(TAG, message, error);
   }

   public static void h(String message, Throwable error) {
      Log.w(TAG, message, error);
   }
}
