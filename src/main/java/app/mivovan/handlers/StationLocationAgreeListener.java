/*
 * Opens the WebBrowser activity with extra TYPE set to LocationAgree on any click, with no
 * transition animation.
 */
package app.mivovan.handlers;

import android.content.Intent;
import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.StationReal;
import com.bravitra.agplove53.y2014.mivovan.WebBrowser;

public class StationLocationAgreeListener implements View.OnClickListener {
    public final StationReal station;

    public StationLocationAgreeListener(StationReal station) {
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(station, WebBrowser.class);
        intent.putExtra("TYPE", "LocationAgree");
        station.startActivity(intent);
        // Zero for both the enter and exit animation turns the transition off; it comes right
        // after startActivity so it applies to that launch.
        station.overridePendingTransition(0, 0);
    }
}
