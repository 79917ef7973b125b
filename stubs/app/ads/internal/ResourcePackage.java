// Stand-in for the Play-services resource helper: the package whose resources hold google_app_id,
// which is the app's own package.
package app.ads.internal;

import android.content.Context;

public final class ResourcePackage {
   private ResourcePackage() {
   }

   public static String of(Context context) {
      return context.getPackageName();
   }
}
