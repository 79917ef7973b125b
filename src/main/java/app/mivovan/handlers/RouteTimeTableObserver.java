/*
 * Initialization-complete callback from the adinit package for the RouteTimeTable screen; the
 * status is ignored and the screen argument is not stored.
 */
package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.RouteTimeTable;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class RouteTimeTableObserver implements InitCompleteListener {

    public RouteTimeTableObserver(RouteTimeTable routeTimeTable) {
    }

    @Override
    public void onInitComplete(InitStatus event) {
    }
}
