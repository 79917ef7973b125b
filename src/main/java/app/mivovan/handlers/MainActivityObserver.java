/*
 * Initialization-complete callback from the adinit package for the main screen; the status is
 * ignored and the activity is not kept.
 */
package app.mivovan.handlers;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class MainActivityObserver implements InitCompleteListener {

    public MainActivityObserver(MainActivity mainActivity) {
    }

    @Override
    public void onInitComplete(InitStatus event) {
    }

}
