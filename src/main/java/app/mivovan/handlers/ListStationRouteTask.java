package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.ListStationRoute;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for ListStationRoute. The constructor keeps no reference to the activity.
 */
public class ListStationRouteTask extends AdEventListener {
    public ListStationRouteTask(ListStationRoute activity) {
    }

    /**
     * Reads event.code and the static status, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        int status = ListStationRoute.status;
    }

    @Override
    public void onLoaded() {
        int status = ListStationRoute.status;
    }
}
