// Stand-in for the ads SDK's ad-cache connection: the context, the lock and the current client.
package app.ads.internal;

import android.content.Context;

public class aj {
   public final Context context;
   public final Object d = new Object();
   public ri a;

   public aj(Context context) {
      this.context = context;
   }
}
