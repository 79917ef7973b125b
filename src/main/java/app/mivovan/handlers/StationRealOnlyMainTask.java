package app.mivovan.handlers;

import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.StationRealOnlyMain;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for StationRealOnlyMain. The constructor keeps no reference to the activity.
 */
public class StationRealOnlyMainTask extends c_2 {
    public StationRealOnlyMainTask(StationRealOnlyMain activity) {
    }

    /**
     * Reads event.a and StationRealOnlyMain's static toast, and changes neither of them.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        Toast t = StationRealOnlyMain.toast;
    }

    @Override
    public void e() {
        Toast t = StationRealOnlyMain.toast;
    }
}
