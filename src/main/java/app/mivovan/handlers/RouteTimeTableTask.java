/*
 * Ad event listener for the RouteTimeTable screen. A failed load only reads the error code into a
 * local, and a finished load does nothing.
 */
package app.mivovan.handlers;


import com.bravitra.agplove53.y2014.mivovan.RouteTimeTable;

import ads.AdEventListener;
import ads.LoadError;

public class RouteTimeTableTask extends AdEventListener {

    public RouteTimeTableTask(RouteTimeTable routeTimeTable) {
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
