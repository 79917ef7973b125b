package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.StationReal;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for StationReal. The constructor keeps no reference to the activity.
 */
public class StationToastTask extends AdEventListener {
    public StationToastTask(StationReal activity) {
    }

    /**
     * Reads event.code and the shared static toast, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        Toast t = StationReal.toast;
    }

    @Override
    public void onLoaded() {
        Toast t = StationReal.toast;
    }
}
