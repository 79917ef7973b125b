/*
 * Opens RouteTimeTable under Robolectric for a route passed as a StopInfo in the "VO" extra. It
 * checks the rows loaded from a BusServer, switching days, refresh while the server is down, empty
 * and failed loads, and the two ways back. Each test starts its own server and publishes its
 * address through the bus.api.server system property, which stopServer clears afterwards.
 */
package com.bravitra.agplove53.y2014.mivovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import busserver.BusServer;
import transit.bus.StandIn;
import model.StopInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import util.MessageUtil;

@RunWith(RobolectricTestRunner.class)
public class RouteTimeTableTest {
	@Before
	public void startServer() throws Exception {
		// Port 0 asks for any free port; the property is set after the start, so it names the port
		// actually taken.
		BusServer.start(0);
		System.setProperty("bus.api.server", BusServer.url());
	}

	@After
	public void stopServer() {
		BusServer.stop();
		System.clearProperty("bus.api.server");
	}

	private static RouteTimeTable open(String routeId, String name) {
		// For tests that need no lifecycle control beyond the setup already done.
		return controller(routeId, name).get();
	}

	private static ActivityController<RouteTimeTable> controller(String routeId, String name) {
		StopInfo route = new StopInfo();
		route.routeId = routeId;
		route.routeName = name;
		// The cast selects the Parcelable overload of putExtra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTimeTable.class).putExtra("VO", (android.os.Parcelable) route);
		// setup() runs through resume, so loading has begun when the controller is returned.
		// listsEachDaysDeparturesAndArrivals keeps the controller so it can pause and resume.
		return Robolectric.buildActivity(RouteTimeTable.class, intent).setup();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", StandIn.await(done));
	}

	/** Rows of the list without the blank header and footer. */
	private static int rows(RouteTimeTable screen) {
		int count = screen.adapter.getItemCount();
		// Any non-empty list carries the two blank rows, so 5 items give 3 rows; an empty adapter
		// gives 0, not -2.
		return count == 0 ? 0 : count - 2;
	}

	@Test
	public void listsEachDaysDeparturesAndArrivals() throws Exception {
		ActivityController<RouteTimeTable> shown = controller("288000100", "100");
		RouteTimeTable screen = shown.get();
		// Rows load asynchronously, so every check waits for its count. Item 1 is the first real
		// row after the blank header.
		await(() -> rows(screen) == 3);
		assertEquals("[ 100 ] " + screen.getString(R.string.routeTimeTable), screen.titleView.getText().toString());
		assertEquals("07:20", screen.adapter.getItem(1).arrivalTime);
		assertTrue(screen.adapter.getItem(1).departureTime.endsWith("06:30"));

		screen.saturdayButton.setChecked(true);
		shown.pause().resume(); // leaving while the day loads: the load starts again on return
		await(() -> rows(screen) == 2 && screen.adapter.getItem(1).departureTime.endsWith("07:00"));
		screen.sundayButton.setChecked(true);
		await(() -> rows(screen) == 2 && screen.adapter.getItem(1).departureTime.endsWith("08:00"));

		// With the server stopped, refresh is expected to fail with the message that
		// MessageUtil.clean makes from "2004". startServer is then called directly, which brings
		// up a new server and resets the property before fabRefresh.
		BusServer.stop();
		screen.findViewById(R.id.btnRefresh).performClick();
		await(() -> MessageUtil.clean("2004").contentEquals(screen.messageView.getText()));
		assertEquals(View.VISIBLE, screen.messageView.getVisibility());
		startServer();
		screen.findViewById(R.id.fabRefresh).performClick();
		await(() -> rows(screen) == 2);
	}

	@Test
	public void saysSoWhenRouteHasNoRowsOrServerFails() throws Exception {
		// Route 300 is expected to have no rows. The screen shows the no-data text, and the
		// adapter stays empty without even the header and footer.
		RouteTimeTable empty = open("288000300", "300");
		await(() -> empty.getString(R.string.msg_no_data).contentEquals(empty.messageView.getText()));
		assertEquals(0, empty.adapter.getItemCount());

		BusServer.stop();
		RouteTimeTable failed = open("288000100", "100");
		String expected = MessageUtil.clean("2004");
		await(() -> expected.contentEquals(failed.messageView.getText()));
		// A failed load also toasts the same text it shows.
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonReturnsToMainAndThemeColoursTitle() {
		// commit() writes synchronously, so the dark theme is stored before the screen is built
		// and white title text is expected.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", 0).edit().putString("S_APP_THEME", "dark").commit();
		RouteTimeTable screen = open("288000100", "100");
		assertEquals(screen.getColor(R.color.white), ((TextView) screen.titleView).getCurrentTextColor());

		screen.findViewById(R.id.btnBefore).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP brings an existing MainActivity forward instead of stacking a new one on top.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// A system back press, unlike btnBefore, only finishes the screen.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
