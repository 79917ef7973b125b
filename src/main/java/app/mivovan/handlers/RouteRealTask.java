/*
 * Ad event listener for the RouteRealMain screen. A failed load only reads the error code locally,
 * and a finished load does nothing.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;

import ads.AdEventListener;
import ads.LoadError;

public class RouteRealTask extends AdEventListener {

    public RouteRealTask(RouteRealMain routeRealMain) {
        super();
    }

    @Override
    public void onLoadFailed(LoadError result) {
        int code = result.code;
    }

    @Override
    public void onLoaded() {
    }
}
