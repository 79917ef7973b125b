/*
 * When run, passes the stored boolean to b on the target's handler, so that call happens on
 * whatever thread executes it.
 */
package app.ads.internal;

public final class FlagDispatcher implements Runnable {
   public final Dispatcher target;
   public final boolean enabled;


   public FlagDispatcher(Dispatcher target, boolean enabled) {
      this.target = target;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      target.handler.b(enabled);
   }
}
