/*
 * Handles a touch gmsg: it parses the tx, ty and td map values as ints and forwards them to the
 * overlay's touch sender, but only when the web view has an overlay.
 */
package app.ads.internal;

import java.util.Map;

import adlogging.AdLog;

public final class TouchEventGmsgHandler implements GmsgHandler {
    public static final TouchEventGmsgHandler INSTANCE = new TouchEventGmsgHandler();

    @Override
    public final void handleGmsg(Object adLoader, Map map) {
        // The first argument must be an AdWebView, otherwise this cast throws.
        AdWebView adWebView = (AdWebView) adLoader;
        GmsgHandler<GmsgTarget> defaultHandler = GmsgHandlers.DEFAULT_HANDLER;
        String txParam = (String) map.get("tx");
        String tyParam = (String) map.get("ty");
        String tdParam = (String) map.get("td");

        try {
            // parseInt throws NumberFormatException for a missing (null) or non-numeric value, so
            // any bad parameter cancels the whole touch and only logs a warning.
            int tx = Integer.parseInt(txParam);
            int ty = Integer.parseInt(tyParam);
            int td = Integer.parseInt(tdParam);
            OverlayHandler overlay = adWebView.getOverlay();
            if (overlay != null) {
                overlay.touchSender.sendTouch(tx, ty, td);
            }
        } catch (NumberFormatException unused) {
            AdLog.warn("Could not parse touch parameters from gmsg.");
        }
    }
}
