/*
 * Initialization-complete callback from the adinit package for the ScheduleSort screen; the status
 * is ignored and nothing is stored.
 */
package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.ScheduleSort;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class ScheduleSortObserver implements InitCompleteListener {

    public ScheduleSortObserver(ScheduleSort scheduleSort) {
    }

    @Override
    public void onInitComplete(InitStatus event) {
    }
}
