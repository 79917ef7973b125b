// Stand-in for the ads SDK's ad web view: gives its current overlay, or null.
package app.ads.internal;

public interface AdWebView {
   OverlayHandler getOverlay();
}
