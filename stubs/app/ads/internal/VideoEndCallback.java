// Stand-in for the ads SDK's shared callback that tells one video listener its video has ended.
package app.ads.internal;

import adcallbacks.VideoEventListener;

public final class VideoEndCallback {
   public static final VideoEndCallback INSTANCE = new VideoEndCallback();

   public void call(VideoEventListener listener) {
      listener.onVideoEnd();
   }
}
