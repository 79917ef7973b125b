// Stand-in for the ads SDK's custom-event listener (two strings).
package app.ads.internal;

public interface CustomEventListener {
   void onCustomEvent(String first, String second);
}
