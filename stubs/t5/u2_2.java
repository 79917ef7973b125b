// Stand-in for the Play-services resource helper: the package whose resources hold google_app_id,
// which is the app's own package.
package t5;

import android.content.Context;

public final class u2_2 {
   private u2_2() {
   }

   public static String a(Context context) {
      return context.getPackageName();
   }
}
