/*
 * Closes the dialog held in the station's dialog field on any click; the field is read at click
 * time, so it must be set by then.
 */
package app.mivovan.handlers;

import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MetroStationReal;

public class MetroStationDismissListener implements View.OnClickListener {
    public final MetroStationReal station;

    public MetroStationDismissListener(MetroStationReal station) {
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        station.dialog.dismiss();
    }
}
