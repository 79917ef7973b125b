/*
 * Cancels the dialog on any button click; the StationRealOnlyMain argument is ignored, so every
 * instance is interchangeable.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.StationRealOnlyMain;

public class StationRealOnlyMainCancelListener implements DialogInterface.OnClickListener {
    public StationRealOnlyMainCancelListener(StationRealOnlyMain activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
