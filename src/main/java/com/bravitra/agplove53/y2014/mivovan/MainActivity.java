/*
 * Builds the main screen, wires its views to handler classes and drives three asynchronous steps.
 * onCreate sets the download and database paths in AppState, builds the four-page pager and its
 * tabs, starts the ads and calls loadDbStatus, whose remote settings fetch feeds
 * MainDbLoadListener. startDbDownload runs a DbDownloadTask that unzips the database, records the
 * server time and calls loadDbStatus again. runStep and handleItemClick check for, download and
 * install an app update; failures go to MainErrorListener with their step number, and onStepFailed
 * turns that number into a toast.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.mivovan.handlers.CancelDialogListener;
import app.mivovan.handlers.DbCheckClickListener;
import app.mivovan.handlers.MainActivityClickListener;
import app.mivovan.handlers.MainActivityObserver;
import app.mivovan.handlers.MainConfirmClickListener;
import app.mivovan.handlers.MainDbLoadListener;
import app.mivovan.handlers.MainErrorListener;
import app.mivovan.handlers.MainSearchEditorListener;
import app.mivovan.handlers.MainSearchTextWatcher;
import app.mivovan.handlers.MainSwitchClickListener;
import app.mivovan.handlers.MainTabSelectedListener;
import app.mivovan.handlers.MainTask;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import base.BaseActivity;
import config.RemoteConfig;
import data.AppState;
import fragments.BookMarkFragment;
import fragments.RouteSearchFragment;
import fragments.StationSearchFragment;
import store.UpdateInfo;
import store.UpdateStore;
import task.TaskRunner;
import transit.bus.HttpApiClient;
import util.BusTextUtils;
import util.LocaleWrapper;

/**
 * The main screen: four tabs (home, route search, stop search, favourites), the local and server
 * database times with the update button, and the app-update steps. Step 0 is the remote settings
 * fetch, step 1 the app-update check and download, step 2 installing the downloaded update.
 */
public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the window takes the theme.
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Created empty here so lastToast is set before any step can fail.
		lastToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// The same paths DbCheckClickListener sets, so the search pages read the database before the
		// update button is pressed.
		AppState.filesDir = getExternalFilesDir(null) + "";
		// The zip goes in the app's external files dir; the database goes in the data directory's
		// data/<package>/databases as new_info.db.
		AppState.zipPath = AppState.filesDir + "/" + "new_info.zip";
		AppState.databaseDir = Environment.getDataDirectory() + "/data/" + getPackageName() + "/databases";
		AppState.databasePath = AppState.databaseDir + "/" + "new_info.db";

		titleView = findViewById(R.id.tvMainTitle);
		searchPanel = findViewById(R.id.llSearch);
		searchEdit = findViewById(R.id.etSearch);
		progressView = findViewById(R.id.pbMain);
		menuButton = findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
		editButton = findViewById(R.id.btnEdit);
		settingsButton = findViewById(R.id.btnSettings);
		localDbTimeText = findViewById(R.id.tvLocalDbTime);
		serverDbTimeText = findViewById(R.id.tvServerDbTime);
		updateButton = findViewById(R.id.btnDbUpdate);
		updateButton.setOnClickListener(new DbCheckClickListener(this));

		viewPager = findViewById(R.id.vpMain);
		viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
		TabLayout tabLayout = findViewById(R.id.tlMain);
		// Pager swipes move the tab indicator; tab taps go to MainTabSelectedListener.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

		searchEdit.addTextChangedListener(new MainSearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new MainSearchEditorListener(this));

		// Initialises the ads SDK directly, not through initAds, so AppState.showInterstitial is
		// left as it is.
		MobileAds.initialize(this, new MainActivityObserver(this));
		// adView is kept for onPause, onResume and onDestroy, which assume onCreate has set it.
		adView = loadAd(new MainTask(this));

		remoteConfig = RemoteConfig.getInstance();
		loadDbStatus();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase, BusTextUtils.getLanguage(newBase)));
	}

	/** The main menu: its one item opens the stops near the user. */
	public void showMenu(View anchor) {
		PopupMenu menu = new PopupMenu(this, anchor);
		menu.getMenu().add(R.string.main_menu_nearby);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The menu has one item, so no check of which item was picked is made.
				startActivity(new Intent(MainActivity.this, MyAround.class));
				return true;
			}
		});
		menu.show();
	}

	/** Step 0: the remote settings; MainDbLoadListener shows the database times from them. */
	public void loadDbStatus() {
		// Failures are reported as step 0, which onStepFailed shows as the network message.
		remoteConfig.fetchAndActivate()
				.addOnCompleteListener(new MainDbLoadListener(this))
				.addOnFailureListener(new MainErrorListener(this, 0));
	}

	public void startDbDownload() {
		progressView.setVisibility(View.VISIBLE);
		// Runs on TaskRunner.EXECUTOR; onPostExecute hides the spinner shown here.
		new DbDownloadTask().executeOnExecutor(TaskRunner.EXECUTOR);
	}

	/** The download replaces the database that is there. */
	public void startDbUpdate() {
		startDbDownload();
	}

	public void handleDbError() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.msg_db_error)
				.setPositiveButton(R.string.msg_download, new MainConfirmClickListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
				.show();
	}

	/** The answer of handleDbError's dialog: yes downloads the database again. */
	public static void confirmDialog(MainActivity activity, boolean yes) {
		// No does nothing; the dialog just closes.
		if (yes) {
			activity.startDbDownload();
		}
	}

	/**
	 * Step 1 asks the store for a new app version: an urgent one is downloaded at once, another is
	 * offered on a snackbar. Step 2 installs the downloaded version.
	 */
	public static void runStep(final MainActivity activity, int step, final boolean urgent) {
		// Any step other than 1 or 2 does nothing.
		if (step == 1) {
			UpdateStore.checkForUpdate().addOnCompleteListener(new OnCompleteListener<UpdateInfo>() {
				@Override
				public void onComplete(Task<UpdateInfo> task) {
					// An unsuccessful task also reaches this listener; it stops here and the
					// failure listener reports it.
					if (!task.isSuccessful() || task.getResult() == null) {
						return;
					}
					// An urgent update downloads at once; otherwise the snackbar's action starts
					// it through MainActivityClickListener.
					if (urgent) {
						handleItemClick(activity, task.getResult());
					} else {
						showSnackbar(activity, R.string.msg_app_update_available, R.string.main_update,
								new MainActivityClickListener(activity, task.getResult()));
					}
				}
			}).addOnFailureListener(new MainErrorListener(activity, 1));
		} else if (step == 2) {
			// Failures report step 2, shown as the update-failed toast.
			UpdateStore.completeUpdate().addOnFailureListener(new MainErrorListener(activity, 2));
		}
	}

	/** Downloads the offered version, then offers to restart into it (step 2). */
	public static void handleItemClick(final MainActivity activity, UpdateInfo item) {
		// startUpdate downloads the version that step 1 found.
		UpdateStore.startUpdate(item).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				// A failed download shows nothing here; MainErrorListener reports it as step 1.
				if (task.isSuccessful()) {
					showSnackbar(activity, R.string.msg_app_update_ready, R.string.msg_restart,
							new MainSwitchClickListener(activity));
				}
			}
		}).addOnFailureListener(new MainErrorListener(activity, 1));
	}

	public static void onStepFailed(MainActivity activity, int requestCode) {
		// Code 0 gives the network message; 1, 2 and any other code give the update-failed
		// message. The new toast replaces the previous lastToast.
		lastToast = Toast.makeText(activity, requestCode == 0 ? R.string.msg_network_not_connect
				: R.string.msg_app_update_failed, Toast.LENGTH_SHORT);
		lastToast.show();
	}

	private static void showSnackbar(MainActivity activity, int text, int action, View.OnClickListener listener) {
		// Kept in a field: the snackbar manager holds a snackbar that waits its turn only weakly.
		activity.updateSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE)
				.setAction(action, listener);
		activity.updateSnackbar.show();
	}

	/**
	 * Static so the static step methods can replace it.
	 */
	public static Toast lastToast = null;
	public RemoteConfig remoteConfig;
	public ViewPager viewPager;
	public AdView adView;
	private Snackbar updateSnackbar;
	public Button updateButton;
	public TextView localDbTimeText, serverDbTimeText;
	public TextView titleView;
	public EditText searchEdit;
	public View progressView, searchPanel, editButton, menuButton, settingsButton;

	/** Pages 1 and 2 search, page 3 lists the favourite stops; page 0 is blank. */
	public static class PageAdapter extends FragmentPagerAdapter {
		public PageAdapter(FragmentManager fm) {
			// Only the visible page is resumed; the others stay started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public int getCount() {
			// Positions 0 to 3.
			return 4;
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 1) {
				return new RouteSearchFragment();
			}
			if (position == 2) {
				return new StationSearchFragment();
			}
			if (position == 3) {
				return new BookMarkFragment();
			}
			// Position 0 gets an empty Fragment with no view.
			return new Fragment();
		}
	}

	/** Fetches new_info.zip, unzips new_info.db to AppState.databasePath and records its time. */
	public class DbDownloadTask extends TaskRunner<Void, Void, Boolean> {

		@Override
		public Boolean doInBackground(Void... params) {
			// The temporary zip path from AppState, set in onCreate.
			File zip = new File(AppState.zipPath);
			try {
				HttpApiClient.download("http://bus.asan.go.kr/new_info.zip", zip);
				// Creates the database folder and any missing parents before writing.
				new File(AppState.databaseDir).mkdirs();
				// try-with-resources closes the zip stream on every exit, before finally deletes
				// the file.
				try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
					for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
						// Only an entry named exactly new_info.db is extracted; the first such
						// entry ends the scan, and other entries are skipped.
						if ("new_info.db".equals(entry.getName())) {
							try (OutputStream out = new FileOutputStream(AppState.databasePath)) {
								// Copies in 8 KiB chunks.
								byte[] buf = new byte[8192];
								// read gives -1 at the end of the current entry, which stops the
								// copy; each pass writes only the n bytes read.
								for (int n; (n = in.read(buf)) > 0; ) {
									out.write(buf, 0, n);
								}
							}
							// Returning here still runs the finally block, so the zip is deleted
							// on success too.
							return true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				zip.delete();
			}
			// False when the download or unzip throws, or the zip has no new_info.db entry.
			return false;
		}

		@Override
		public void onPostExecute(Boolean done) {
			// The spinner hides whether or not the update worked.
			progressView.setVisibility(View.GONE);
			if (!done) {
				Toast.makeText(MainActivity.this, R.string.msg_db_download_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			// Records the server database time as the local one, then reloads the status so both
			// times show again.
			getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putLong("iLocalFileTime", AppState.serverDbTime).apply();
			loadDbStatus();
		}
	}
}
