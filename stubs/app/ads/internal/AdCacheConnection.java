// Stand-in for the ads SDK's ad-cache connection: the context, the lock and the current client.
package app.ads.internal;

import android.content.Context;

public class AdCacheConnection {
   public final Context context;
   public final Object lock = new Object();
   public AdCacheClient client;

   public AdCacheConnection(Context context) {
      this.context = context;
   }
}
