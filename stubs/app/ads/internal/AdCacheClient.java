// Stand-in for the Play-services client of the ads SDK's ad-cache service. That service is not part
// of this build, so connecting reports a failed connection on the client's looper.
package app.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdCacheClient {
   public final Context context;
   public final Looper looper;
   public final AdCacheConnectedListener connectedListener;
   public final AdCacheFailedListener failedListener;

   public AdCacheClient(Context context, Looper looper, AdCacheConnectedListener connectedListener,
         AdCacheFailedListener failedListener) {
      this.context = context;
      this.looper = looper;
      this.connectedListener = connectedListener;
      this.failedListener = failedListener;
   }

   public void connect() {
      new Handler(looper).post(failedListener::onConnectionFailed);
   }
}
