// Stand-in for the ads SDK's ad overlay, with the sender that forwards touches to it.
package app.ads.internal;

public class OverlayHandler {
   public final TouchSender touchSender;

   public OverlayHandler(TouchSender touchSender) {
      this.touchSender = touchSender;
   }

   public interface TouchSender {
      void sendTouch(int x, int y, int duration);
   }
}
