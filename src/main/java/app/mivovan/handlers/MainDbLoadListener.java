/*
 * Runs when the remote configuration fetch finishes and turns its result into main-screen state.
 * On success it reads the server database timestamp, the download-source flag, the performance
 * switch and the emergency-update text. On failure it falls back to the bundled default timestamp,
 * performance on and no emergency update. The parsed server time goes into AppState.serverDbTime
 * and is compared with the locally stored iLocalFileTime preference to label and color the update
 * button, offer a download snackbar when the server is newer, and fill the two time labels. It
 * ends by handing control back through runStep with step 1.
 */
package app.mivovan.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import android.view.View;
import com.google.android.material.snackbar.Snackbar;
import com.bravitra.agplove53.y2014.mivovan.MainActivity;
import com.bravitra.agplove53.y2014.mivovan.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import androidx.core.content.ContextCompat;
import data.AppState;
import perf.PerformanceSettings;
import util.BusTextUtils;

public class MainDbLoadListener implements OnCompleteListener<Boolean> {

    public final MainActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {

        String mivovanDb;
        boolean mainPerformance;
        boolean is_emergency_update;
        String mivovan_app_emergency_update;

        if (task.isSuccessful()) {
            mivovanDb = activity.remoteConfig.getString("mivovan_db");

            AppState.downloadSourceforge = activity.remoteConfig.getBoolean("download_sourceforge");

            mainPerformance = activity.remoteConfig.getBoolean("performance");
            mivovan_app_emergency_update = activity.remoteConfig.getString("mivovan_app_emergency_update");

        } else {
            // On this path AppState.downloadSourceforge is not touched, so it keeps whatever value
            // it already held.
            mivovanDb = 20180101120000L + "";

            mainPerformance = true;
            mivovan_app_emergency_update = "";
        }

        // Runs on both paths, so a failed fetch leaves performance mode enabled.
        if(mainPerformance) {
            PerformanceSettings.getInstance().setEnabled(true);
        } else {
            PerformanceSettings.getInstance().setEnabled(false);
        }

        // If parsing throws, serverDbTime keeps its previous value rather than being reset.
        try {
            AppState.serverDbTime = BusTextUtils.parseDate(mivovanDb, "yyyyMMddHHmmss");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the bundled default timestamp means no usable server time
        long initialTime = BusTextUtils.parseDate(String.valueOf(20180101120000L), "yyyyMMddHHmmss");
        long serverTime = AppState.serverDbTime;
        // A zero value or the default timestamp means no real server time is known. In that case
        // the else branch shows the not-connected message instead of comparing times.
        if (serverTime != 0L && serverTime != initialTime) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            long defaultValue = 0;
            // A missing preference reads as 0, so on first run any real server time counts as
            // newer. For example, a server time of 1000 against a local 0 sets the button to New
            // and shows the snackbar.
            if (serverTime > sharedPreferences.getLong("iLocalFileTime", defaultValue)) {
                activity.updateButton.setText("New");
                activity.updateButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.msg_alert_db_new, Snackbar.LENGTH_LONG);
                View snackbarLayout = snackbar.getView();
                snackbarLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.snackbar_container_margin_use));
                ((TextView) snackbarLayout.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.setActionTextColor(Color.YELLOW);
                // The snackbar action starts a database update through MainRetryClickListener.
                snackbar.setAction(activity.getString(R.string.msg_download), new MainRetryClickListener(activity));
                snackbar.show();
            } else {
                Button button;
                int colorId;
                // If the server time is older than the local one, the stored local time is lowered
                // to the server time and the button turns orange. Equal times fall through to the
                // white branch.
                if (AppState.serverDbTime < activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getLong("iLocalFileTime", defaultValue)) {
                    activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getLong("iLocalFileTime", defaultValue);
                    long newLocalTime = AppState.serverDbTime;
                    SharedPreferences.Editor editor = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
                    editor.putLong("iLocalFileTime", newLocalTime);
                    editor.apply();
                    activity.updateButton.setText("Update");
                    button = activity.updateButton;
                    colorId = R.color.orange;
                } else {
                    activity.updateButton.setText("Update");
                    button = activity.updateButton;
                    colorId = R.color.white;
                }
                button.setTextColor(ContextCompat.getColor(activity, colorId));
            }
            // SimpleDateFormat.format treats each long as epoch milliseconds. The local label
            // reads the preference after any rewrite made above.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            activity.localDbTimeText.setText(format.format(activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getLong("iLocalFileTime", defaultValue)));
            activity.serverDbTimeText.setText(format.format(AppState.serverDbTime));
            format.format(activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getLong("iLocalFileTime", defaultValue));
            format.format(AppState.serverDbTime);
        } else {
            activity.serverDbTimeText.setText(R.string.msg_network_not_connect);
            activity.updateButton.setText("Update");
            activity.updateButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }

        // Any non-empty text marks an emergency update; the actual value is not inspected.
        is_emergency_update = !TextUtils.isEmpty(mivovan_app_emergency_update);

        MainActivity.runStep(activity,1, is_emergency_update);
    }

    public MainDbLoadListener(MainActivity activity) {
        this.activity = activity;
    }
}
