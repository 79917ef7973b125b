package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MetroTimeTable;

import ads.AdEventListener;
import ads.LoadError;

/**
 * Extends AdEventListener for MetroTimeTable. The constructor keeps no reference to the activity.
 */
public class MetroTimeTableTask extends AdEventListener {
    public MetroTimeTableTask(MetroTimeTable activity) {
    }

    /**
     * Reads event.code and the static status, and changes neither.
     */
    @Override
    public void onLoadFailed(LoadError event) {
        int code = event.code;
        int status = MetroTimeTable.status;
    }

    @Override
    public void onLoaded() {
        int status = MetroTimeTable.status;
    }
}
