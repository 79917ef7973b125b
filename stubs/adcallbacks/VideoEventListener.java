// Stand-in for the ads SDK's listener of video events.
package adcallbacks;

public interface VideoEventListener {
   void onVideoEnd();
}
