package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MetroTimeTable;

import x3.c_2;
import x3.i;

/**
 * Extends c_2 for MetroTimeTable. The constructor keeps no reference to the activity.
 */
public class MetroTimeTableTask extends c_2 {
    public MetroTimeTableTask(MetroTimeTable activity) {
    }

    /**
     * Reads event.a and the static status, and changes neither.
     */
    @Override
    public void c(i event) {
        int code = event.a;
        int status = MetroTimeTable.status;
    }

    @Override
    public void e() {
        int status = MetroTimeTable.status;
    }
}
