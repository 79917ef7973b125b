/*
 * Ad event listener for the RouteAlightDistance screen. A failed load only reads the error code
 * into a local, a finished load does nothing, and the screen argument is not kept.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.RouteAlightDistance;

import ads.AdEventListener;
import ads.LoadError;

public class AlightDistanceTask extends AdEventListener {

    public AlightDistanceTask(RouteAlightDistance routeAlightDistance) {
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
