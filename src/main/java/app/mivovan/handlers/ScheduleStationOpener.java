/*
 * Full-screen content callback for ScheduleDialog. When the full-screen content is dismissed, it
 * clears the dialog's stored interstitial and opens the ListStationRoute screen for a result with
 * request code 100, using a custom slide transition.
 */
package app.mivovan.handlers;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.bravitra.agplove53.y2014.mivovan.ListStationRoute;
import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.ScheduleDialog;

public class ScheduleStationOpener extends FullScreenContentCallback {

    public final ScheduleDialog dialog;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared so the dialog no longer holds the dismissed handle.
        dialog.interstitial = null;
        Intent intent = new Intent(dialog, ListStationRoute.class);
        dialog.startActivityForResult(intent, 100);
        // Called right after starting the activity, so the custom animations apply to that
        // transition.
        dialog.overridePendingTransition(R.anim.a_1_right_in, R.anim.a_2_back_out);
    }

    public ScheduleStationOpener(ScheduleDialog dialog) {
        this.dialog = dialog;
    }
}
