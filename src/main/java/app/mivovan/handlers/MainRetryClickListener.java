/*
 * View click handler that asks the main activity to start a database update. MainDbLoadListener
 * uses it as the action of the new-database snackbar.
 */
package app.mivovan.handlers;

import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

public class MainRetryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDbUpdate();
    }

}
