package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.MetroStationReal;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for MetroStationReal. The constructor keeps no reference to the activity.
 */
public class MetroStationToastTask extends AdEventListener {
    public MetroStationToastTask(MetroStationReal activity) {
    }

    /**
     * Reads event.code and MetroStationReal's static toast, and changes neither of them.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        Toast t = MetroStationReal.toast;
    }

    @Override
    public void onLoaded() {
        Toast t = MetroStationReal.toast;
    }
}
