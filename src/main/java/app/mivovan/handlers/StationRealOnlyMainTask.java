package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.StationRealOnlyMain;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for StationRealOnlyMain. The constructor keeps no reference to the activity.
 */
public class StationRealOnlyMainTask extends AdEventListener {
    public StationRealOnlyMainTask(StationRealOnlyMain activity) {
    }

    /**
     * Reads event.code and StationRealOnlyMain's static toast, and changes neither of them.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        Toast t = StationRealOnlyMain.toast;
    }

    @Override
    public void onLoaded() {
        Toast t = StationRealOnlyMain.toast;
    }
}
