package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.ListStationRoute;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for ListStationRoute. The constructor keeps no reference to the activity.
 */
public class ListStationRouteTask extends c_2 {
    public ListStationRouteTask(ListStationRoute activity) {
    }

    /**
     * Reads event.a and the static status, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        int status = ListStationRoute.status;
    }

    @Override
    public void e() {
        int status = ListStationRoute.status;
    }
}
