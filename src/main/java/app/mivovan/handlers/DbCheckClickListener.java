/*
 * On click, decides whether the local route database must be downloaded from scratch or updated.
 * It first writes the files, zip and database paths into the shared AppState. If the database file
 * exists, it opens it read-only and probes the Route table: an empty probe result starts a
 * download, a non-empty one starts an update, and a closed database or any exception goes to the
 * activity's error handler. A missing file starts a download directly.
 */
package app.mivovan.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import java.io.File;

import data.AppState;

public class DbCheckClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DbCheckClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Appending an empty string turns the returned directory into its path text; if no
        // external directory is available, the path becomes the text "null".
        AppState.filesDir = activity.getExternalFilesDir(null) + "";
        AppState.zipPath = AppState.filesDir + "/" + "new_info.zip";

        AppState.databaseDir = Environment.getDataDirectory() + "/data/" + activity.getPackageName() + "/databases";
        AppState.databasePath = AppState.databaseDir + "/" + "new_info.db";

        if(new File(AppState.databasePath).exists()) {

            SQLiteDatabase sqLiteDatabaseTemp = null;
            Cursor cursor = null;
            try {
                sqLiteDatabaseTemp = SQLiteDatabase.openDatabase(
                        AppState.databasePath
                        , null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS );

                // In SQLite, LIMIT 1, 10 means offset 1 and count 10, so the first row is skipped.
                // A table with exactly one row yields a count of 0 and is treated like an empty
                // one, which leads to a download.
                cursor = sqLiteDatabaseTemp.rawQuery( "SELECT * FROM Route LIMIT 1, 10", null );

                if (sqLiteDatabaseTemp.isOpen() && cursor.getCount() >= 0) {
                    if( cursor.getCount() == 0 ) {
                        activity.startDbDownload();
                    } else {
                        activity.startDbUpdate();
                    }
                } else {
                    activity.handleDbError();
                }

            } catch (Exception e) {
                e.printStackTrace();
                activity.handleDbError();
            } finally {
                // Closed in finally so both handles are released on the success path and the
                // exception path; either can still be null if openDatabase or rawQuery threw.
                if(cursor != null) {
                    cursor.close();
                }

                if(sqLiteDatabaseTemp != null) {
                    sqLiteDatabaseTemp.close();
                }
            }
        } else {
            activity.startDbDownload();
        }
    }
}
