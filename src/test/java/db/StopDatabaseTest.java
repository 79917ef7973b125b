/*
 * Checks the StopDatabase singleton's lookups against the new_info.db that StandIn downloads from
 * the local BusServer and unzips. The first test covers a missing file, a file that is not a
 * database and ids that match nothing; the second queries real rows. Each step sets
 * AppState.databasePath before it queries. tearDown stops the server and clears that path, so the
 * next test starts without a database.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import busserver.BusServer;
import data.AppState;
import model.StopInfo;
import transit.bus.StandIn;

/** StopDatabase over the new_info.db that the bus stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class StopDatabaseTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Called before every query rather than kept in a field, so each assertion goes through
	 * getInstance with the application context after AppState.databasePath has been changed.
	 */
	StopDatabase db() {
		return StopDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// StandIn.stop also clears the server property and AppState.databasePath, so a later test
		// never reads this test's file.
		StandIn.stop();
	}

	@Test
	public void emptyAnswersWithoutDatabaseOrMatch() throws Exception {
		AppState.databasePath = null; // the app's databases/new_info.db, not there yet
		// A missing database gives an empty StopInfo rather than null, with no station id and a
		// zero latitude.
		StopInfo none = db().findStation(1, "038", "288000101", "");
		assertNotNull(none);
		assertNull(none.stationId);
		assertEquals(0, none.latitude, 0);
		assertNull(db().findRoute("038", "288000100", "").routeId);
		assertEquals(0, db().getStations().size());

		AppState.databasePath = tmp.newFile("new_info.db").getPath(); // damaged: not a database
		try (FileOutputStream out = new FileOutputStream(AppState.databasePath)) {
			out.write("not a database".getBytes());
		}
		assertNull(db().findStation(1, "038", "288000101", "").stationId);
		// 14 is the byte length of the text written just above, so the query neither deleted nor
		// rewrote the damaged file.
		assertEquals(14, new File(AppState.databasePath).length()); // left for the database check to find

		StandIn.start(BusServer.defaultData());
		// A new subfolder, so the damaged file in the temp root stays and the path moves to the
		// downloaded copy.
		StandIn.installDatabase(tmp.newFolder());
		assertNull(db().findStation(1, "038", "999", "").stationId);
		// With a non-empty fourth argument that matches nothing, even a known station id gives no
		// row.
		assertNull(db().findStation(1, "038", "288000101", "other").stationId);
		assertNull(db().findRoute("038", "999", "").routeId);
		assertNull(db().findRoute("038", "288000300", "288000101").routeId); // route 300 doesn't pass it
		// A null id gives an empty StopInfo, not an exception.
		assertNull(db().findStationById(null).stationId);
	}

	@Test
	public void queriesOverDownloadedDatabase() throws Exception {
		StandIn.start(BusServer.defaultData());
		StandIn.installDatabase(tmp.getRoot());
		StopInfo s = db().findStation(1, "038", "288000101", "");
		assertEquals("30101 온양온천역 온양 온양1동", s.stationNo + " " + s.stationName + " " + s.region + " " + s.districtName);
		assertEquals(127.003, s.longitude, 1e-9);
		StopInfo r = db().findRoute("038", "288000100", "288000201");
		assertEquals("100 1 1 온양교통 온양온천역 용화동", r.routeName + " " + r.routeType + " " + r.routeOrder + " "
				+ r.routeCompany + " " + r.startStopName + " " + r.endName);

		// "10" matches routes 100 and 1000 but not 200 or 300, and the list comes back in that
		// order.
		assertEquals(Arrays.asList("100", "1000"), names(db().searchRoutes("10"), true));
		assertEquals(Arrays.asList("배방역", "온양온천역"), names(db().searchStations("역"), false));
		assertEquals(Arrays.asList("아산시청"), names(db().searchStations("30102"), false));
		assertEquals(8, db().getStations().size());
		assertEquals("배방", db().getStations().get(0).region);
		// 288000201 is the fifth stop of route 100, which is why the first row, route 100, has
		// stationOrder 5.
		assertEquals(Arrays.asList("100", "200", "1000"), names(db().getStationRoutes("288000201"), true));
		assertEquals("5", db().getStationRoutes("288000201").get(0).stationOrder);
		assertEquals("배방역", db().findStationById("288000201").stationName);

		// a fresh download replaces the file under the open singleton
		new File(AppState.databasePath).delete();
		// With the file deleted, the open singleton finds no routes instead of failing. Once
		// installDatabase writes the file again at the same path, it sees all four routes.
		assertEquals(0, db().searchRoutes("").size());
		StandIn.installDatabase(tmp.getRoot());
		assertEquals(4, db().searchRoutes("").size());
	}

	/**
	 * Keeps row order, so the list assertions also check ordering.
	 */
	static java.util.List<String> names(java.util.List<StopInfo> rows, boolean routes) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (StopInfo row : rows) out.add(routes ? row.routeName : row.stationName);
		return out;
	}
}
