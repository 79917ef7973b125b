/*
 * Drives the list-style screens: ListStationRoute as a region-filtered list, as a pick-for-result
 * screen for ScheduleDialog and as a widget configuration screen; MyAround with and without a
 * known position; InitActivity's first-run confirmations; and a set of ad screens. For each test,
 * StandIn runs with BusServer's default data and a database in a temporary folder.
 * MobileAds.failLoadsWithCode is static and some tests set it, so it is reset afterwards. Rows are
 * clicked after a forced layout, and dialogs are driven through ShadowDialog's latest dialog.
 */
package com.bravitra.agplove53.y2014.mivovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitra.agplove53.y2014.mivovan.widget.WidgetStationSettingColor;
import com.bravitra.agplove53.y2014.mivovan.widget.WidgetStationThree;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import busserver.BusServer;
import data.AppState;
import model.StopInfo;
import transit.bus.StandIn;
import xb.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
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
		MobileAds.failLoadsWithCode = 0;
	}

	/**
	 * Fails the test when StandIn.await returns false, instead of letting a later assertion see a
	 * half-loaded screen.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue(StandIn.await(done));
	}

	/** Opens the region dialog from the title and picks item which. */
	private static void pickRegion(TextView title, int which) {
		// Passes which as both the position and the id of the item click.
		title.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
	}

	private static void clickRow(RecyclerView list, int position) {
		// A 480 × 4000 pixel measure and layout makes the RecyclerView create holders for its
		// first rows; without it, findViewHolderForAdapterPosition returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void listStationRouteFiltersStationsByRegion() throws Exception {
		ListStationRoute a = Robolectric.buildActivity(ListStationRoute.class).setup().get();
		// stationList turning non-null marks the end of the load.
		await(() -> a.stationList != null);
		int all = a.stationAdapter.getItemCount();
		assertTrue(all >= 2);
		assertEquals(View.GONE, a.messageText.getVisibility());

		// Region item 2 keeps only stations whose region is 배방 and sets the title to Baebang; item
		// 0 brings back the full count.
		pickRegion(a.regionTitle, 2);
		assertTrue(a.stationAdapter.getItemCount() >= 2 && a.stationAdapter.getItemCount() < all);
		for (int i = 0; i < a.stationAdapter.getItemCount(); i++) {
			assertEquals("배방", a.stationAdapter.getItem(i).region);
		}
		assertEquals("Baebang", a.regionTitle.getText().toString());

		pickRegion(a.regionTitle, 0);
		assertEquals(all, a.stationAdapter.getItemCount());
	}

	@Test
	public void listStationRouteWithoutDatabaseSaysNoData() throws Exception {
		// newFile creates missing.db, and appending .none gives a path in the same folder that
		// does not exist.
		AppState.databasePath = dir.newFile("missing.db").getPath() + ".none";
		ListStationRoute a = Robolectric.buildActivity(ListStationRoute.class).setup().get();
		await(() -> a.stationList != null);
		assertEquals(app.getString(R.string.msg_no_data), a.messageText.getText().toString());
		pickRegion(a.regionTitle, 1);
		assertEquals(View.VISIBLE, a.messageText.getVisibility());
		assertEquals(app.getString(R.string.msg_no_data), a.messageText.getText().toString());
	}

	@Test
	public void scheduleDialogShowsRoutePickedAfterInterstitial() throws Exception {
		ScheduleDialog dialog = Robolectric.buildActivity(ScheduleDialog.class).setup().get();
		// On start, ScheduleDialog asks for ListStationRoute with request code 100 and holds no
		// interstitial.
		ShadowActivity.IntentForResult asked = shadowOf(dialog).getNextStartedActivityForResult();
		assertEquals(ListStationRoute.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(100, asked.requestCode);
		assertNull(dialog.interstitial);

		ListStationRoute list = Robolectric.buildActivity(ListStationRoute.class, asked.intent).setup().get();
		await(() -> list.stationList != null);
		// A station row click fills the route list; a route row click sets the result and finishes
		// the list.
		clickRow(list.recyclerView, 0);
		assertTrue(list.routeAdapter.getItemCount() >= 2);
		StopInfo route = list.routeAdapter.getItem(0);
		clickRow((RecyclerView) list.findViewById(R.id.rvRoute), 0);
		assertTrue(list.isFinishing());

		// The list's result is fed back to ScheduleDialog, which then shows the picked route
		// number.
		shadowOf(dialog).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(route.routeNo, dialog.routeText.getText().toString());
	}

	@Test
	public void scheduleDialogOpensStationListWhenInterstitialFails() {
		// Ad loads failing with code 3 must not stop the station list from being requested.
		MobileAds.failLoadsWithCode = 3;
		ScheduleDialog dialog = Robolectric.buildActivity(ScheduleDialog.class).setup().get();
		assertEquals(100, shadowOf(dialog).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void widgetConfigureStoresPickedStation() throws Exception {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, WidgetStationThree.class);
		// Widget id 7 is bound to WidgetStationThree, so the configure flow has a widget to
		// update.
		shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, info);
		Intent configure = new Intent(app, ListStationRoute.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		ListStationRoute a = Robolectric.buildActivity(ListStationRoute.class, configure).setup().get();
		await(() -> a.stationList != null);
		StopInfo station = a.stationAdapter.getItem(0);
		clickRow(a.recyclerView, 0);

		// The picked station is stored under widget_pref_7, with its id, name and number copied
		// into stationId, name and code.
		StopInfo stored = (StopInfo) PrefsStore.load(app, "widget_pref_7");
		assertEquals(station.stationId, stored.stationId);
		assertEquals(station.stationName, stored.name);
		assertEquals(station.stationNo, stored.code);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(7, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WidgetStationSettingColor.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(a.isFinishing());
		// Idling runs the posted widget update; the widget title is name[number direction].
		shadowOf(Looper.getMainLooper()).idle();
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(7);
		assertEquals(station.stationName + "[" + station.stationNo + " " + station.directionName + "]",
				((TextView) widget.findViewById(R.id.tvStationTitle)).getText().toString());
	}

	@Test
	public void myAroundListsNearbyStationsByRegion() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(36.7850);
		here.setLongitude(127.0040);
		// MyAround lists stations around this last known GPS fix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		MyAround a = Robolectric.buildActivity(MyAround.class).setup().get();
		await(() -> a.stationList != null);
		int near = a.adapter.getItemCount();
		assertTrue(near >= 2);
		assertEquals("온양터미널", a.adapter.getItem(0).stationName);
		clickRow(a.recyclerView, 0);
		Intent stop = shadowOf(a).getNextStartedActivity();
		assertEquals(StationReal.class.getName(), stop.getComponent().getClassName());
		assertEquals("온양터미널", ((StopInfo) stop.getParcelableExtra("VO")).stationName);

		// Region item 2 has no nearby stations here, so the list empties and shows
		// msg_location_not_load; item 0 restores the same rows.
		pickRegion(a.regionTitle, 2);
		assertEquals(0, a.adapter.getItemCount());
		assertEquals(app.getString(R.string.msg_location_not_load), a.messageText.getText().toString());

		pickRegion(a.regionTitle, 0);
		assertEquals(near, a.adapter.getItemCount());
		assertEquals(View.GONE, a.messageText.getVisibility());
	}

	@Test
	public void myAroundWithoutPositionSaysSo() throws Exception {
		MyAround a = Robolectric.buildActivity(MyAround.class).setup().get();
		// With no location, loading ends with the progress bar hidden and stationList still null.
		await(() -> a.progressBar.getVisibility() == View.GONE);
		assertNull(a.stationList);
		assertEquals(0, a.adapter.getItemCount());
		assertEquals(app.getString(R.string.msg_location_not_load), a.messageText.getText().toString());
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initActivityAsksOnceThenGoesToMain() {
		InitActivity first = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The first start needs two confirmations before MainActivity starts and the activity
		// finishes.
		confirm();
		assertNull(shadowOf(first).getNextStartedActivity());
		confirm();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// The reset makes the null latest-dialog check below see only the second start, which goes
		// straight to MainActivity.
		ShadowDialog.reset();
		InitActivity again = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adScreensRegisterTheirHandlers() {
		Object[][] screens = {
				{NoticeList.class, "NoticeListTask"}, {GoogleMapView.class, "GoogleMapTask"},
				{MetroTimeTable.class, "MetroTimeTableTask"}, {BookMarkSort.class, "BookMarkSortTask"},
				{RouteAlightDistance.class, "AlightDistanceTask"}, {MetroStationReal.class, "MetroStationToastTask"},
				{MetroRouteReal.class, "MetroRouteTask"}, {ScheduleSort.class, null}};
		// Every ad load fails with code 3; showInterstitial is set again before each screen, so
		// each screen's effect on it is seen on its own.
		MobileAds.failLoadsWithCode = 3;
		for (Object[] screen : screens) {
			AppState.showInterstitial = true;
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
			// MetroRouteReal has no init callback, so only it leaves the flag set.
			assertEquals(screen[0] == MetroRouteReal.class, AppState.showInterstitial);
			if (screen[1] != null) {
				// Reads the listener field of the ads view and checks its simple class name;
				// ScheduleSort's null entry skips this check.
				Object listener = ReflectionHelpers.getField(a.findViewById(R.id.ads), "listener");
				assertEquals(screen[1], listener.getClass().getSimpleName());
			}
		}
		MetroStationReal metro = Robolectric.buildActivity(MetroStationReal.class).setup().get();
		// The close button dismisses the dialog MetroStationReal holds after setup.
		metro.dialog.findViewById(R.id.btnClose).performClick();
		assertFalse(metro.dialog.isShowing());
	}
}
