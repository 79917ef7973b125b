// Stand-in for the ads SDK's listener told when a full-screen ad has finished.
package app.ads.internal;

public interface FinishListener {
   void onFinish();
}
