/*
 * Initialization-complete callback from the adinit package for the RouteRealMain screen; the
 * status is ignored and no reference is kept.
 */
package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class RouteRealObserver implements InitCompleteListener {

    public RouteRealObserver(RouteRealMain routeRealMain) {
    }

    @Override
    public void onInitComplete(InitStatus event) {
    }
}
