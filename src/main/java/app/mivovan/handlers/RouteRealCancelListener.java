/*
 * Dialog button handler for the RouteRealMain screen that cancels the dialog it belongs to, for
 * any button; the screen argument is not stored.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;

public class RouteRealCancelListener implements DialogInterface.OnClickListener {

    public RouteRealCancelListener(RouteRealMain realMain) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
