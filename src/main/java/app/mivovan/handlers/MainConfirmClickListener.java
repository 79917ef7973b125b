/*
 * Dialog button handler that calls MainActivity's static confirmDialog with true, whichever dialog
 * or button fired it.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

public class MainConfirmClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.confirmDialog(activity, true);
    }
}
