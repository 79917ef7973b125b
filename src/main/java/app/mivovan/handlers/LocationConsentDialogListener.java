/*
 * Replaces the positive and negative button handlers of an AlertDialog once it is shown, so a
 * positive click can be refused while the dialog stays open. The positive button saves
 * B_LOCATION_USE as true in the app_pref preferences, asks StationReal for location and dismisses
 * only when both check boxes are ticked; otherwise it shows a message naming the unticked box. The
 * negative button saves false, shows a refusal message and dismisses.
 */
package app.mivovan.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import util.MessageUtil;

/**
 * Sets the button click handlers once the dialog is shown.
 */
public class LocationConsentDialogListener implements DialogInterface.OnShowListener {
    public final StationReal station;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final CheckBox agreeBox, usageBox;

    public LocationConsentDialogListener(StationReal station, androidx.appcompat.app.AlertDialog dialog, CheckBox agreeBox, CheckBox usageBox) {
        this.station = station;
        this.dialog = dialog;
        this.agreeBox = agreeBox;
        this.usageBox = usageBox;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton only returns the buttons once the dialog exists, which is why the handlers are
        // set here in onShow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String msg;
                // The agree box is tested first, so with both unticked the message names the agree
                // box; agree ticked but usage unticked gives the msg_location_agree_14 message.
                if (!agreeBox.isChecked())
                    msg = "[ " + station.getString(R.string.msg_location_agree) + " ] " + station.getString(R.string.msg_check);
                else if (usageBox.isChecked()) {
                    SharedPreferences sh = station.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sh.edit();
                    editor.putBoolean("B_LOCATION_USE", true);
                    // apply writes in the background, so requestLocation runs without waiting for
                    // the disk write.
                    editor.apply();
                    station.requestLocation(2);
                    dialog.dismiss();
                    return;
                } else {
                    msg = "[ " + station.getString(R.string.msg_location_agree_14) + " ] " + station.getString(R.string.msg_check);
                }

                // Reached only when a box is unticked; no dismiss follows, so the user can tick it
                // and press again.
                MessageUtil.show(station, msg, true, 3);
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences sh = station.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putBoolean("B_LOCATION_USE", false);
                // The refusal is saved as false, so the stored flag holds a value whichever button
                // was pressed.
                editor.apply();
                MessageUtil.show(station, station.getString(R.string.msg_location_no_agree), true, 2);
                dialog.dismiss();
            }
        });
    }
}
