/*
 * View click handler that runs step 2 of the main activity's step sequence, with the
 * emergency-update flag set to false.
 */
package app.mivovan.handlers;

import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

public class MainSwitchClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainSwitchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.runStep(activity, 2, false);
    }
}
