/*
 * Dialog button handler that cancels whichever dialog it is attached to, for any button; the
 * activity passed in is not stored.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
