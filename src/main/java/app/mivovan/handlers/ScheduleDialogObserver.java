/*
 * Initialization-complete callback from the adinit package for ScheduleDialog; the status is
 * ignored and the dialog is not kept.
 */
package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.ScheduleDialog;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class ScheduleDialogObserver implements InitCompleteListener {

    public ScheduleDialogObserver(ScheduleDialog dialog) {
    }

    @Override
    public void onInitComplete(InitStatus event) {
    }
}
