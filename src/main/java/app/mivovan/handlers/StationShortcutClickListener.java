/*
 * Creates a home-screen shortcut that reopens StationReal with the current station's region, id
 * and sub id, labelled with the user's text or, if empty, the field's hint. On API 26 and above it
 * requests a pinned ShortcutInfo from ShortcutManager; below that it sends the launcher install
 * broadcast with the intent, name and icon. Unlike the StationRealOnlyMain variant no route data
 * is added, so only stationInfo must be set before confirming.
 */
package app.mivovan.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

public class StationShortcutClickListener implements DialogInterface.OnClickListener {
    public final StationReal station;
    public final EditText nameText;

    public StationShortcutClickListener(StationReal station, EditText nameText) {
        this.station = station;
        this.nameText = nameText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String shortcutName = nameText.getText().toString();
        // An empty entry falls back to the hint, so the label is never the empty string typed by
        // the user.
        if (TextUtils.isEmpty(shortcutName))
            shortcutName = nameText.getHint().toString();

        Intent shortCutIntent = new Intent(station.getApplicationContext(), StationReal.class);
        shortCutIntent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TOP reuses an existing StationReal already in the task by closing the activities
        // above it.
        shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortCutIntent.putExtra("SHORTCUT", "Y");
        shortCutIntent.putExtra("REGION", station.stationInfo.region);
        shortCutIntent.putExtra("STATION_ID", station.stationInfo.stationId);
        shortCutIntent.putExtra("STATION_ID_SUB", station.stationInfo.stationIdSub);

        if (Build.VERSION.SDK_INT >= 26) {
            // The id is built only from the four station fields, so a second shortcut for the same
            // station gets the same id.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(station, station.stationInfo.region + station.stationInfo.stationId + station.stationInfo.stationIdSub + station.stationInfo.stationNo);
            builder.setShortLabel(shortcutName);
            builder.setLongLabel(shortcutName);
            builder.setIcon(Icon.createWithResource(station, R.drawable.ic_custom_widget_shortcut));

            // The action is changed only on this path; the broadcast path keeps ACTION_MAIN.
            shortCutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            builder.setIntent(shortCutIntent);

            ShortcutInfo shortcutInfo = builder.build();
            ShortcutManager sm = station.getSystemService(ShortcutManager.class);
            // Null means no callback intent follows a successful pin.
            sm.requestPinShortcut(shortcutInfo, null);
        } else {
            // Older launchers receive the intent, label and icon resource as broadcast extras
            // instead of a ShortcutInfo.
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(station.getApplicationContext(), R.drawable.ic_custom_widget_shortcut));
            addIntent.putExtra("duplicate", true);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            station.sendBroadcast(addIntent);
        }
    }
}
