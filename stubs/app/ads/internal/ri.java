// Stand-in for the Play-services client of the ads SDK's ad-cache service. That service is not part
// of this build, so connecting (n) reports a failed connection on the client's looper.
package app.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ri {
   public final Context context;
   public final Looper looper;
   public final yi connectedListener;
   public final zi failedListener;

   public ri(Context context, Looper looper, yi connectedListener, zi failedListener) {
      this.context = context;
      this.looper = looper;
      this.connectedListener = connectedListener;
      this.failedListener = failedListener;
   }

   public void n() {
      new Handler(looper).post(failedListener::onConnectionFailed);
   }
}
