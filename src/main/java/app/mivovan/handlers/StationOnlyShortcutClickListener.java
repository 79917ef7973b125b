/*
 * Creates a home-screen shortcut that reopens StationRealOnlyMain with the current station and
 * route as extras, labelled with the user's text or, if that is empty, the field's hint. On API 26
 * and above it asks ShortcutManager to pin a ShortcutInfo; below that it sends the launcher
 * install broadcast carrying the intent, name and icon. Both paths read stationInfo and routeInfo
 * from the activity at click time, so both must be set before the dialog is confirmed.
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
import com.bravitra.agplove53.y2014.mivovan.StationRealOnlyMain;

public class StationOnlyShortcutClickListener implements DialogInterface.OnClickListener {
    public final StationRealOnlyMain station;
    public final EditText nameText;

    public StationOnlyShortcutClickListener(StationRealOnlyMain station, EditText nameText) {
        this.station = station;
        this.nameText = nameText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String shortcutName = nameText.getText().toString();
        // An empty entry falls back to the hint text, so the label is never the empty string typed
        // by the user.
        if (TextUtils.isEmpty(shortcutName))
            shortcutName = nameText.getHint().toString();

        Intent shortCutIntent = new Intent(station.getApplicationContext(), StationRealOnlyMain.class);
        shortCutIntent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TOP makes a launch bring an existing StationRealOnlyMain to the top of its task
        // instead of stacking another copy on it.
        shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortCutIntent.putExtra("SHORTCUT", "Y");
        shortCutIntent.putExtra("REGION", station.stationInfo.region);
        shortCutIntent.putExtra("STATION_ID", station.stationInfo.stationId);
        shortCutIntent.putExtra("STATION_ID_SUB", station.stationInfo.stationIdSub);
        // Besides the station keys, the route id, route sub id and station order travel with the
        // shortcut, so reopening it restores the route as well as the station.
        shortCutIntent.putExtra("ROUTE_ID", station.routeInfo.routeId);
        shortCutIntent.putExtra("ROUTE_ID_SUB", station.routeInfo.routeIdSub);
        shortCutIntent.putExtra("STATION_ORDER", station.routeInfo.stationOrder);
        shortCutIntent.putExtra("WIDGET_USE", "");

        if (Build.VERSION.SDK_INT >= 26) {
            // The shortcut id is built from station and route fields, so the same field values
            // always yield the same id.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(station, station.stationInfo.region + station.stationInfo.stationId + station.stationInfo.stationIdSub + station.stationInfo.stationNo + station.stationInfo.routeName + station.stationInfo.routeId + station.stationInfo.routeIdSub);
            builder.setShortLabel(shortcutName);
            builder.setLongLabel(shortcutName);
            builder.setIcon(Icon.createWithResource(station, R.drawable.ic_custom_widget_shortcut));

            // The action becomes ACTION_CREATE_SHORTCUT only on this path; the broadcast path
            // keeps ACTION_MAIN.
            shortCutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            builder.setIntent(shortCutIntent);

            ShortcutInfo shortcutInfo = builder.build();
            ShortcutManager sm = station.getSystemService(ShortcutManager.class);
            // Null means no callback intent is sent when the pin succeeds.
            sm.requestPinShortcut(shortcutInfo, null);
        } else {
            // Older launchers get the launch intent, label and icon resource as broadcast extras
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
