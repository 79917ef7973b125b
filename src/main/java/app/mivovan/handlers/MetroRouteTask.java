package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.MetroRouteReal;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for MetroRouteReal. The constructor keeps no reference to the activity.
 */
public class MetroRouteTask extends AdEventListener {
    public MetroRouteTask(MetroRouteReal activity) {
    }

    /**
     * Reads event.code and the shared static toast, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        Toast t = MetroRouteReal.toast;
    }

    @Override
    public void onLoaded() {
        Toast t = MetroRouteReal.toast;
    }
}
