/*
 * Records consent as granted through the static InitActivity.setConsent, passing the stored
 * activity and true, on any click this listener receives; the which argument is not checked.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;

import com.bravitra.agplove53.y2014.mivovan.InitActivity;

public class InitActivityConsentListener implements DialogInterface.OnClickListener {
    public final InitActivity activity;

    public InitActivityConsentListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InitActivity.setConsent(activity, true);
    }
}
