// Stand-in for the ads SDK's service registry: its shared instance gives the looper of
// a background thread that is started on first use.
package app.ads.internal;

import android.os.HandlerThread;
import android.os.Looper;

public final class AdsServiceRegistry {
   public static final AdsServiceRegistry INSTANCE = new AdsServiceRegistry();

   public final BackgroundLooper backgroundLooper = new BackgroundLooper();

   public static final class BackgroundLooper {
      private HandlerThread thread;

      public synchronized Looper get() {
         if(thread == null) {
            thread = new HandlerThread("AdsBackground");
            thread.start();
         }
         return thread.getLooper();
      }
   }
}
