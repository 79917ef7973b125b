/*
 * Interstitial load callback for ScheduleDialog. On success it stores the loaded handle on the
 * dialog and attaches the full-screen content callback given at construction. A failed load leaves
 * the dialog's interstitial field as it was.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.ScheduleDialog;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.LoadError;
import interstitial.InterstitialHandle;
import interstitial.InterstitialLoadCallback;

public class ScheduleDialogLoader extends InterstitialLoadCallback {

    public final ScheduleDialog dialog;
    public final FullScreenContentCallback listener;

    @Override
    public void onLoaded(Object loaded) {
        // The cast assumes the loader delivers an InterstitialHandle; any other type throws a
        // ClassCastException.
        InterstitialHandle result = (InterstitialHandle) loaded;

        dialog.interstitial = result;
        // Attached after storing the handle, so the callback goes to the same handle the dialog
        // now holds.
        dialog.interstitial.setContentCallback(listener);
    }

    @Override
    public void onLoadFailed(LoadError result) {
        if (result.code != 0) {
        }
    }

    public ScheduleDialogLoader(ScheduleDialog dialog, FullScreenContentCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
