// Stand-in for the ads SDK's service registry: its shared instance gives, through q, the looper of
// a background thread that is started on first use.
package c4;

import android.os.HandlerThread;
import android.os.Looper;

public final class q_2 {
   public static final q_2 B = new q_2();

   public final BackgroundLooper q = new BackgroundLooper();

   public static final class BackgroundLooper {
      private HandlerThread thread;

      public synchronized Looper a() {
         if(thread == null) {
            thread = new HandlerThread("AdsBackground");
            thread.start();
         }
         return thread.getLooper();
      }
   }
}
