// Stand-in for the ads SDK's video-event relay: a set of video listeners that each event is
// dispatched to.
package app.ads.internal;

import java.util.concurrent.CopyOnWriteArrayList;

import adcallbacks.VideoEventListener;

public class VideoEventRelay implements VideoEventListener {
   public final Listeners listeners = new Listeners();

   @Override
   public void onVideoEnd() {
      listeners.dispatch(VideoEndCallback.INSTANCE);
   }

   public static final class Listeners {
      private final CopyOnWriteArrayList<VideoEventListener> list = new CopyOnWriteArrayList<>();

      public void add(VideoEventListener listener) {
         list.addIfAbsent(listener);
      }

      // Hands every registered listener to the callback, in the order they were added.
      public void dispatch(VideoEndCallback callback) {
         for(VideoEventListener listener : list) {
            callback.call(listener);
         }
      }
   }
}
