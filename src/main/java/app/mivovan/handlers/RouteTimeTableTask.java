package app.mivovan.handlers;

import android.widget.Toast;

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
        Toast toast = RouteTimeTable.lastToast;
    }

    @Override
    public void onLoaded() {
        Toast toast = RouteTimeTable.lastToast;
    }
}
