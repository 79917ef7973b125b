/*
 * Dialog confirm handler that pins a launcher shortcut reopening RouteRealMain for the route the
 * screen holds. The label comes from the dialog's text field, falling back to the field's hint
 * when the text is empty. The shortcut intent carries the region, route id and sub id, plus a
 * SHORTCUT extra of "Y". On Android O and later the shortcut is pinned through ShortcutManager; on
 * older versions an install-shortcut broadcast is sent instead.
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
import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;

public class ShortcutCreateClickListener implements DialogInterface.OnClickListener {

    public final RouteRealMain route;
    public final EditText text;

    public ShortcutCreateClickListener(RouteRealMain route, EditText text) {
        this.route = route;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text_string = text.getText().toString();

        if(TextUtils.isEmpty(text_string)) {
            // getHint() is dereferenced directly, so the field must have a hint set for an empty
            // entry to work.
            text_string = text.getHint().toString();
        }

        Intent shortcutIntent = new Intent(route.getApplicationContext(), RouteRealMain.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TOP brings an existing RouteRealMain to the front instead of stacking another copy
        // on top of it.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra("SHORTCUT", "Y");
        shortcutIntent.putExtra("REGION", route.routeInfo.region);
        shortcutIntent.putExtra("ROUTE_ID", route.routeInfo.routeId);
        shortcutIntent.putExtra("ROUTE_ID_SUB", route.routeInfo.routeIdSub);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The shortcut id joins the region, name, ids and start and end names with no
            // separator, so the same route data yields the same id each time.
            ShortcutInfo.Builder builder =
                    new ShortcutInfo.Builder(
                            route,
                            route.routeInfo.region + "" + route.routeInfo.routeName + "" +
                                    route.routeInfo.routeId + "" + route.routeInfo.routeIdSub + "" +
                                    route.routeInfo.startName + "" + route.routeInfo.endName);

            builder.setShortLabel(text_string);
            builder.setLongLabel(text_string);
            builder.setIcon(Icon.createWithResource(route, R.drawable.ic_custom_widget_shortcut));
            // Pinned shortcuts need an intent action; this replaces the ACTION_MAIN set above on
            // this path only.
            shortcutIntent.setAction("android.intent.action.CREATE_SHORTCUT");
            builder.setIntent(shortcutIntent);

            ShortcutInfo shortcutInfo = builder.build();
            ShortcutManager shortcutManager =
                    route.getSystemService(ShortcutManager.class);

            // This only asks the launcher to pin the shortcut. The user may decline, and no
            // callback is passed to report the outcome.
            shortcutManager.requestPinShortcut(shortcutInfo, null);

        } else {

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, text_string);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            route.getApplicationContext(), R.drawable.ic_custom_widget_shortcut));

            // The duplicate extra asks the launcher to allow another shortcut with the same name.
            intent.putExtra("duplicate", true);
            // Launchers that do not register for this action simply do not receive the broadcast.
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            route.getApplicationContext().sendBroadcast(intent);
        }
    }
}
