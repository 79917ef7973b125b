/*
 * Drives MainActivity under Robolectric against a bus server started through StandIn with
 * BusServer's default data. It checks the tabs, route and station search, database download,
 * remote values, favourites and app-update snackbars. setUp points Environment's data directory at
 * a per-test temporary folder, so every test begins with no database file. Tests set their inputs
 * first (RemoteConfig, UpdateStore, saved bookmarks) and then call start(). tearDown restores the
 * data directory and resets those static inputs, which would otherwise carry into the next test.
 */
package com.bravitra.agplove53.y2014.mivovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import busserver.BusServer;
import config.RemoteConfig;
import data.AppState;
import model.StopInfo;
import fragments.BookMarkFragment;
import fragments.RouteSearchFragment;
import fragments.SearchListFragment;
import fragments.StationSearchFragment;
import perf.PerformanceSettings;
import store.UpdateInfo;
import store.UpdateStore;
import transit.bus.StandIn;
import xb.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Both database-time views are compared with this. urgentAppUpdateDownloadsAtOnce shows the
	 * screen turns a raw 20250102030405 into 2025-01-02 03:04:05, so this value is already in the
	 * shown form.
	 */
	private static final String SERVER_TIME = "2024-06-01 12:00:00"; // the remote-config stand-in's mivovan_db

	/**
	 * JUnit creates a fresh folder per test and deletes it afterwards. Because it becomes the data
	 * directory, a database downloaded in one test is never seen by another.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Read when the test object is constructed, before setUp replaces the static field, so
	 * tearDown can put the original back.
	 */
	private final File realDataDir = Environment.getDataDirectory();
	/**
	 * Null until a test calls start(); every helper below dereferences it.
	 */
	private MainActivity a;

	@Before
	public void setUp() throws Exception {
		// Started before any activity is built. failedDownloadSaysSo calls start again with an
		// extra line appended to the data before building its activity.
		StandIn.start(BusServer.defaultData());
		// the app keeps its database under Environment.getDataDirectory(), "/data" on this machine
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dir.getRoot());
	}

	@After
	public void tearDown() {
		StandIn.stop();
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", realDataDir);
		// These switches are static. If left set, they would change what the next test's activity
		// sees.
		RemoteConfig.failFetch = false;
		System.clearProperty(RemoteConfig.PROPERTY);
		UpdateStore.available = UpdateStore.installed = null;
		UpdateStore.failure = null;
	}

	private void start() {
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// and are attached when this returns.
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until the download's progress view is gone again. */
	private void awaitDownload() throws InterruptedException {
		// The progress view going back to GONE marks the end of a download whether it succeeded or
		// not, so failedDownloadSaysSo waits the same way.
		assertTrue("the download did not finish", StandIn.await(() -> a.progressView.getVisibility() == View.GONE));
	}

	private void selectTab(int position) {
		((TabLayout) a.findViewById(R.id.tlMain)).getTabAt(position).select();
	}

	private <T> T page(int position) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and this
		// rebuilds that tag. It returns null for a page never created, and the unchecked cast to T
		// fails only at the caller's assignment.
		return (T) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMain + ":" + position);
	}

	/** Taps a page's row: the screen it opens, checked to carry the row as "VO". */
	private Intent tapRow(SearchListFragment page, int position, Class<?> screen) {
		// Idling runs the adapter's posted updates so the rows are laid out; without it the holder
		// at that position can be null.
		shadowOf(Looper.getMainLooper()).idle();
		((RecyclerView) page.getView()).findViewHolderForAdapterPosition(position).itemView.performClick();
		// Robolectric records started activities instead of launching them, so the intent is read
		// back here.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		StopInfo vo = next.getParcelableExtra("VO");
		// Joining the station and route ids compares both in one assertion. For a row that has
		// only a stationId, the sum is that id alone.
		assertEquals(page.adapter.getItem(position).stationId + page.adapter.getItem(position).routeId, vo.stationId + vo.routeId);
		return next;
	}

	/** Lets the snackbars' animations run, then clicks the action of the one showing. */
	private void clickSnackbarAction() {
		// idleFor advances the looper clock, so the snackbar's show animation and posted delays
		// finish before the action view is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		a.findViewById(R.id.snackbar_action).performClick();
		// Runs what the click posted, such as the next snackbar or the install, before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsSwitchPageTitleSearchBoxAndButtons() {
		start();
		// Tabs 1 and 2 swap the title for the search box with their own hints. Tab 3 hides the
		// search panel and shows the title with the edit and menu buttons. Tab 0 hides the edit
		// button again.
		selectTab(1);
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(View.GONE, a.titleView.getVisibility());
		assertEquals(View.VISIBLE, a.searchEdit.getVisibility());
		assertEquals(View.GONE, a.menuButton.getVisibility());
		assertEquals(a.getString(R.string.msg_route_check), a.searchEdit.getHint().toString());
		selectTab(2);
		assertEquals(a.getString(R.string.msg_station_check), a.searchEdit.getHint().toString());
		selectTab(3);
		assertEquals(View.VISIBLE, a.titleView.getVisibility());
		assertEquals(View.GONE, a.searchPanel.getVisibility());
		assertEquals(View.VISIBLE, a.editButton.getVisibility());
		assertEquals(View.VISIBLE, a.menuButton.getVisibility());
		selectTab(0);
		assertEquals(View.GONE, a.editButton.getVisibility());
		assertEquals(0, a.viewPager.getCurrentItem());

		a.menuButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals(a.getString(R.string.main_menu_nearby), menu.getMenu().getItem(0).getTitle().toString());
		// The listener is called directly with item 0, the path a tap on that item takes, and it
		// is expected to start MyAround.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		assertEquals(MyAround.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateButtonDownloadsDatabaseAndPagesSearchIt() throws Exception {
		start();
		// The temporary data directory starts empty, so no database exists before the first
		// download.
		assertFalse(new File(AppState.databasePath).exists());
		a.updateButton.performClick();
		awaitDownload();
		assertTrue(new File(AppState.databasePath).isFile());
		assertEquals(SERVER_TIME, a.localDbTimeText.getText().toString());
		assertEquals(SERVER_TIME, a.serverDbTimeText.getText().toString());
		// With local and server times equal the button reads Update.
		// remoteValuesShowNewDatabaseWhoseSnackbarDownloadsIt shows it reads New before any
		// download.
		assertEquals("Update", a.updateButton.getText().toString());

		selectTab(1);
		a.searchEdit.setText("100");
		RouteSearchFragment routes = page(1);
		assertEquals(2, routes.adapter.getItemCount()); // 100 and 1000
		tapRow(routes, 1, RouteRealMain.class);
		// Clearing the text empties the list rather than listing every route.
		a.searchEdit.setText("");
		assertEquals(0, routes.adapter.getItemCount());

		selectTab(2);
		StationSearchFragment stations = page(2);
		a.searchEdit.setText("배방");
		assertEquals(2, stations.adapter.getItemCount());
		tapRow(stations, 1, StationReal.class);
		// The adapter is given an empty list through m, so the count of 2 below can only come from
		// the search action querying again, not from the earlier text change.
		stations.adapter.m(new ArrayList<>());
		a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(2, stations.adapter.getItemCount());
	}

	@Test
	public void remoteValuesShowNewDatabaseWhoseSnackbarDownloadsIt() throws Exception {
		start();
		assertEquals(SERVER_TIME, a.serverDbTimeText.getText().toString());
		// With no click at all, start() has already filled the server time and the New label. The
		// snackbar it shows is on screen, and its action starts the download.
		assertEquals("New", a.updateButton.getText().toString());
		assertTrue(PerformanceSettings.getInstance().enabled);
		a.findViewById(R.id.snackbar_action).performClick();
		awaitDownload();
		assertTrue(new File(AppState.databasePath).isFile());
		assertEquals(SERVER_TIME, a.localDbTimeText.getText().toString());
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		// The default data plus a down|/ line; with it the download is expected to fail and leave
		// the failure toast.
		StandIn.start(BusServer.defaultData() + "\ndown|/");
		start();
		a.updateButton.performClick();
		awaitDownload();
		assertEquals(a.getString(R.string.msg_db_download_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesAddedOnAStopShowOnTheFourthPage() {
		StationReal[] stops = new StationReal[2];
		for (int i = 0; i < 2; i++) {
			StopInfo stop = new StopInfo();
			// The ids differ only in the last digit: "28800010" + 0 gives 288000100 and + 1 gives
			// 288000101.
			stop.stationId = "28800010" + i;
			stop.stationName = "Stop " + i;
			stops[i] = Robolectric.buildActivity(StationReal.class, new Intent(Intent.ACTION_MAIN).putExtra("VO", (Parcelable) stop)).setup().get();
			// Each stop is a separate StationReal built with the stop in its "VO" extra. Tapping
			// its bookmark button saves the stop and turns the label to the remove text.
			stops[i].bookmarkButton.performClick();
			assertEquals(stops[i].getString(R.string.bookmark_remove), stops[i].bookmarkButton.getText().toString());
		}
		// MainActivity is built only after both bookmarks are saved, and its fourth page is
		// expected to list the two of them.
		start();
		selectTab(3);
		BookMarkFragment page = page(3);
		assertEquals(2, page.adapter.getItemCount());
		tapRow(page, 1, StationReal.class);

		// A second tap removes stop 0. Leaving tab 3 and returning is expected to reload the page,
		// so its first row is now Stop 1. The page is looked up again rather than reusing the
		// earlier reference.
		stops[0].bookmarkButton.performClick();
		assertEquals(a.getString(R.string.bookmark_add), stops[0].bookmarkButton.getText().toString());
		selectTab(0);
		selectTab(3);
		assertEquals("Stop 1", ((BookMarkFragment) page(3)).adapter.getItem(0).stationName);
		// The stored bookmarks shrink to one as well, not only the shown list.
		assertEquals(1, PrefsStore.loadBookmarks(a).size());
	}

	@Test
	public void failedRemoteFetchShowsNoServerTime() {
		// Set before start() so the first remote fetch fails. The same not-connected text is then
		// expected both in the server-time view and in a toast.
		RemoteConfig.failFetch = true;
		start();
		assertEquals(a.getString(R.string.msg_network_not_connect), a.serverDbTimeText.getText().toString());
		assertEquals(a.getString(R.string.msg_network_not_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void damagedDatabaseOffersDownloadAgain() throws Exception {
		start();
		// The directory must exist before the stream can create the file. Plain text in place of a
		// database makes the file present but unreadable, and the update button then asks in a
		// dialog instead of downloading straight away.
		new File(AppState.databaseDir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(AppState.databasePath)) {
			out.write("not a database".getBytes());
		}
		a.updateButton.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Accepting the dialog starts the download that replaces the file. The station search
		// finding 2 rows afterwards shows the new file is readable.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitDownload();
		selectTab(2);
		a.searchEdit.setText("온양");
		assertEquals(2, ((StationSearchFragment) page(2)).adapter.getItemCount());
	}

	@Test
	public void offeredAppUpdateDownloadsThenInstallsOnRestart() {
		UpdateInfo update = new UpdateInfo();
		// An empty UpdateInfo is enough to be offered. installed is compared by identity, so the
		// same object must come back out.
		UpdateStore.available = update;
		start();
		// Two snackbars come in turn: the first action downloads and the second installs.
		clickSnackbarAction(); // "Update"
		clickSnackbarAction(); // "Restart"
		assertSame(update, UpdateStore.installed);
	}

	@Test
	public void urgentAppUpdateDownloadsAtOnce() {
		// The property carries remote values as comma-separated key=value pairs. With the
		// emergency key at 1, the update downloads at once, so the only snackbar action needed is
		// Restart.
		System.setProperty(RemoteConfig.PROPERTY, "mivovan_app_emergency_update=1,mivovan_db=20250102030405");
		UpdateInfo update = new UpdateInfo();
		UpdateStore.available = update;
		start();
		assertEquals("2025-01-02 03:04:05", a.serverDbTimeText.getText().toString());
		clickSnackbarAction(); // "Restart": no "Update" first
		assertSame(update, UpdateStore.installed);
	}

	@Test
	public void failedAppUpdateCheckTellsTheUser() {
		// A failure set before start turns the app-update check into the update-failed toast.
		UpdateStore.failure = new IOException("store not reachable");
		start();
		assertEquals(a.getString(R.string.msg_app_update_failed), ShadowToast.getTextOfLatestToast());
	}
}
