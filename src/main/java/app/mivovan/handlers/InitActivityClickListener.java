/*
 * Forwards a dialog button click to the activity's onConfirm, whichever button or dialog raised
 * it, since neither argument is read.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.InitActivity;

public class InitActivityClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept so the click can reach the activity that built the dialog.
     */
    public final InitActivity activity;

    public InitActivityClickListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirm();
    }
}
