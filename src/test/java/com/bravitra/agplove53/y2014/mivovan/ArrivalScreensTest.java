/*
 * Opens the three arrival screens (StationReal, StationRealOnlyMain and RouteRealMain) the way
 * widgets and shortcuts do, against StandIn started with BusServer's default data and a database
 * installed in a temporary folder. The loaded helper builds each screen and waits until its
 * message stops reading msg_dataing before anything is checked. The tests then check rows, the
 * empty and server-down messages, the location consent dialog with its stored preference and
 * permission request, the terms page, and shortcuts that reopen the same screen. StandIn is
 * started before and stopped after every test.
 */
package com.bravitra.agplove53.y2014.mivovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import busserver.BusServer;
import adapter.StopListAdapter;
import model.StopInfo;
import transit.bus.StandIn;
import util.MessageUtil;

@RunWith(RobolectricTestRunner.class)
public class ArrivalScreensTest {
	/**
	 * Folder handed to StandIn.installDatabase; JUnit deletes it after each test.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.start(BusServer.defaultData());
		StandIn.installDatabase(dir.getRoot());
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	/**
	 * Waits on the message text rather than on the list, so screens that end with no rows still
	 * count as loaded.
	 */
	private static <T extends ArrivalListActivity> T loaded(Class<T> type, Intent intent) throws InterruptedException {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		StandIn.await(() -> !a.messageView.getText().toString().equals(a.getString(R.string.msg_dataing)));
		return a;
	}

	private static Intent widgetIntent(Class<?> type, StopInfo vo) {
		// The cast picks the Parcelable overload of putExtra, so the screen receives StopInfo as a
		// Parcelable under "VO".
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("VO", (Parcelable) vo);
	}

	private static StopInfo station(String id) {
		StopInfo s = new StopInfo();
		s.stationId = id;
		s.stationName = "Stop " + id;
		return s;
	}

	private static StopInfo route(String id) {
		StopInfo r = new StopInfo();
		r.routeId = id;
		r.routeNo = "100";
		return r;
	}

	/**
	 * The extras a shortcut carries for StationRealOnlyMain: SHORTCUT "Y", the station and route
	 * ids, and an empty WIDGET_USE.
	 */
	private static Intent onlyMainIntent(String stationId, String routeId) {
		return new Intent(RuntimeEnvironment.getApplication(), StationRealOnlyMain.class).putExtra("SHORTCUT", "Y")
				.putExtra("STATION_ID", stationId).putExtra("ROUTE_ID", routeId).putExtra("WIDGET_USE", "");
	}

	/**
	 * A loaded list means at least atLeast items and a hidden message view.
	 */
	private static void assertRows(ArrivalListActivity a, int atLeast) {
		assertTrue(a.adapter.getItemCount() >= atLeast);
		assertEquals(View.GONE, a.messageView.getVisibility());
	}

	/** A row's detail as the list shows it. */
	private static String detail(ArrivalListActivity a, int position) {
		// Binding a fresh holder on a throwaway parent yields the row's text without laying out
		// the RecyclerView.
		StopListAdapter.RowHolder row = a.adapter.createViewHolder(new FrameLayout(a), 0);
		a.adapter.bindViewHolder(row, position);
		return ((TextView) row.itemView.findViewById(R.id.tvRowDetail)).getText().toString();
	}

	/**
	 * The empty state is no rows and a visible message view showing exactly message.
	 */
	private void assertMessage(ArrivalListActivity a, String message) {
		assertEquals(0, a.adapter.getItemCount());
		assertEquals(View.VISIBLE, a.messageView.getVisibility());
		assertEquals(message, a.messageView.getText().toString());
	}

	@Test
	public void widgetAndShortcutOpenedScreensListRowsOrSayThereAreNone() throws Exception {
		String none = app.getString(R.string.msg_no_data);
		StationReal station = loaded(StationReal.class, widgetIntent(StationReal.class, station("288000204")));
		assertRows(station, 3);
		assertEquals("Stop 288000204", station.titleView.getText().toString());
		// The first row of stop 288000204 reads as a four-minute arrival through
		// widget_arrival_min.
		assertEquals(app.getString(R.string.widget_arrival_min, "4"), detail(station, 0));
		// route 100 has no bus before its first stop: no route-type code in its place
		assertEquals(app.getString(R.string.widget_arrival_none), detail(loaded(StationReal.class, widgetIntent(StationReal.class, station("288000101"))), 0));
		// An id absent from the data gives the no-data message rather than an error.
		assertMessage(loaded(StationReal.class, widgetIntent(StationReal.class, station("999"))), none);

		StationRealOnlyMain only = loaded(StationRealOnlyMain.class, onlyMainIntent("288000104", "288000100"));
		assertRows(only, 2);
		assertEquals("100", only.adapter.getItem(0).routeNo);
		// The title joins the station name and the route number with " - ".
		assertEquals("용화동 - 100", only.titleView.getText().toString());
		// route 100 has no bus before its first stop
		assertMessage(loaded(StationRealOnlyMain.class, onlyMainIntent("288000101", "288000100")), none);

		RouteRealMain routes = loaded(RouteRealMain.class, widgetIntent(RouteRealMain.class, route("288000100")));
		assertRows(routes, 6);
		assertEquals("100", routes.titleView.getText().toString());
		assertEquals("온양온천역", routes.adapter.getItem(0).stationName);
		// The first stop shows the bus standing at it, by plate, through bus_at_stop; the next
		// stop has no arrival text.
		assertEquals(app.getString(R.string.bus_at_stop, "충남70자1001"), routes.adapter.getItem(0).arrivalTime);
		assertNull(routes.adapter.getItem(1).arrivalTime);
		// The time-table button starts RouteTimeTable; building it from that started intent shows
		// it got the same route.
		routes.findViewById(R.id.btnTimeTable).performClick();
		RouteTimeTable times = Robolectric.buildActivity(RouteTimeTable.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		assertEquals("288000100", times.routeVo.routeId);
		assertTrue(StandIn.await(() -> times.adapter.getItemCount() == 5)); // three weekday times, header and footer
		assertMessage(loaded(RouteRealMain.class, widgetIntent(RouteRealMain.class, route("999"))), none);
	}

	@Test
	public void screensSaySoWhenNoServerAnswers() throws Exception {
		// Port 1 on loopback has no listener, so every request fails to connect and each screen
		// shows the text MessageUtil.clean gives for "2004".
		System.setProperty("bus.api.server", "http://127.0.0.1:1");
		String down = MessageUtil.clean("2004");
		assertMessage(loaded(StationReal.class, widgetIntent(StationReal.class, station("288000204"))), down);
		assertMessage(loaded(StationRealOnlyMain.class, onlyMainIntent("288000104", "288000100")), down);
		assertMessage(loaded(RouteRealMain.class, widgetIntent(RouteRealMain.class, route("288000100"))), down);
	}

	/**
	 * Clicks, then idles the main looper so posted work runs before the newest dialog is read.
	 */
	private static AlertDialog clickForDialog(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void consentDialogStoresLocationUseOnlyWithBothBoxes() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		StationReal a = loaded(StationReal.class, widgetIntent(StationReal.class, station("288000101")));
		// the screen's own location service (its context is wrapped for the language)
		ShadowLocationManager location = shadowOf(a.getSystemService(LocationManager.class));
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The stop's coordinates are set directly, so the distance shown later depends only on the
		// simulated position.
		a.stationInfo.latitude = 36.7803;
		a.stationInfo.longitude = 127.003;
		AlertDialog dialog = clickForDialog(a.findViewById(R.id.btnLocation));
		CheckBox agree = dialog.findViewById(R.id.cbLocationAgree), age = dialog.findViewById(R.id.cbLocationAge);

		// With neither box checked, or only the age box, the toast is msg_location_agree; with
		// only the agree box it is msg_location_agree_14. In all three cases the dialog stays open
		// and B_LOCATION_USE is not written.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.msg_location_agree)));
		age.setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.msg_location_agree)));
		agree.setChecked(true);
		age.setChecked(false);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.msg_location_agree_14)));
		assertTrue(dialog.isShowing());
		assertFalse(a.getSharedPreferences("app_pref", 0).contains("B_LOCATION_USE"));

		// Only both boxes together close the dialog and write B_LOCATION_USE as true.
		age.setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertTrue(a.getSharedPreferences("app_pref", 0).getBoolean("B_LOCATION_USE", false));
		// consent given: the position asked for gives the distance to the stop (about 1 km north)
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(36.7893);
		here.setLongitude(127.003);
		location.simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		// The simulated position is 0.009° of latitude north of the stop; the expected text is
		// station_distance formatted with 999.
		assertEquals(a.getString(R.string.station_distance, 999), a.distanceView.getText().toString());

		// Reopening consent and pressing negative writes false: a read with default true still
		// returns false, so the key exists.
		a.showLocationConsent();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(a.getSharedPreferences("app_pref", 0).getBoolean("B_LOCATION_USE", true));
		assertEquals(a.getString(R.string.msg_location_no_agree), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedConsentSkipsTheDialogAndAsksPermissionBeforeThePosition() throws Exception {
		app.getSharedPreferences("app_pref", 0).edit().putBoolean("B_LOCATION_USE", true).apply();
		StationReal a = loaded(StationReal.class, widgetIntent(StationReal.class, station("288000101")));
		ShadowLocationManager location = shadowOf(a.getSystemService(LocationManager.class));
		a.findViewById(R.id.btnLocation).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		// With stored consent, the button requests permission with code 2 and registers no
		// location listener until the grant arrives.
		assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
		assertTrue(location.getLocationUpdateListeners().isEmpty());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Grant result 0 is PackageManager.PERMISSION_GRANTED; delivering it with code 2 makes the
		// screen register exactly one location listener.
		a.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
		assertEquals(1, location.getLocationUpdateListeners().size());
	}

	@Test
	public void agreementLinkShowsTheTermsPage() throws Exception {
		StationReal a = loaded(StationReal.class, widgetIntent(StationReal.class, station("288000101")));
		AlertDialog dialog = clickForDialog(a.findViewById(R.id.btnLocation));
		// The terms link in the consent dialog starts WebBrowser, which loads the bundled asset;
		// the asset is also read to confirm it holds its heading text.
		dialog.findViewById(R.id.tvLocationTerms).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), started.getComponent().getClassName());

		WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, started).setup().get();
		String url = shadowOf((WebView) browser.findViewById(R.id.wvBody)).getLastLoadedUrl();
		assertEquals("file:///android_asset/location_agree.html", url);
		String page = new String(app.getAssets().open("location_agree.html").readAllBytes(), "UTF-8");
		assertTrue(page.contains("Location terms"));
	}

	/** Pins a shortcut with the name box left empty, then opens the pinned shortcut's intent. */
	private <T extends ArrivalListActivity> T pinAndReopen(ArrivalListActivity a, Class<T> type, String name) throws Exception {
		press(clickForDialog(a.findViewById(R.id.btnShortcut)), DialogInterface.BUTTON_POSITIVE);
		// The loop keeps the last pinned shortcut whose target class is type, so pins made for
		// other screens are skipped; if none matches, shortcut stays null and the label check
		// throws NullPointerException.
		ShortcutInfo shortcut = null;
		for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
			if (s.getIntent().getComponent().getClassName().equals(type.getName())) {
				shortcut = s;
			}
		}
		assertEquals(name, shortcut.getShortLabel().toString());
		// Reopening goes through loaded, so the screen built from the shortcut's own intent has
		// also finished loading.
		return loaded(type, shortcut.getIntent());
	}

	@Test
	public void shortcutDialogsPinShortcutsThatReopenTheSameStationOrRoute() throws Exception {
		StationReal station = pinAndReopen(loaded(StationReal.class, widgetIntent(StationReal.class, station("288000204"))),
				StationReal.class, "Stop 288000204");
		assertEquals("288000204", station.stationInfo.stationId);
		// After reopening, the title reads 장재리, not the Stop name the widget intent carried.
		assertEquals("장재리", station.titleView.getText().toString());
		assertRows(station, 3);

		StationRealOnlyMain only = pinAndReopen(loaded(StationRealOnlyMain.class, onlyMainIntent("288000104", "288000100")),
				StationRealOnlyMain.class, "용화동 - 100");
		assertEquals("288000104", only.stationInfo.stationId);
		assertEquals("288000100", only.routeInfo.routeId);
		assertRows(only, 2);

		RouteRealMain routes = pinAndReopen(loaded(RouteRealMain.class, widgetIntent(RouteRealMain.class, route("288000100"))),
				RouteRealMain.class, "100");
		assertEquals("288000100", routes.routeInfo.routeId);
		assertRows(routes, 6);
		// One shortcut has been pinned per screen class, three in all.
		assertEquals(3, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
	}
}
