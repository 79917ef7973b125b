/*
 * Calls each BusApi method against the local BusServer, loaded with BusServer.defaultData() and a
 * freshly installed new_info.db. The tests check stop order, fields joined from the database,
 * distances, live buses, timetables and arrivals. The XML and JSON calls run on the same data, so
 * their rows can be compared one by one. Some tests restart the server with extra lines appended
 * to the data, or point the server property at a closed port. The error test moves the database
 * path to a file that does not exist.
 */
package transit.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import busserver.BusServer;
import data.AppState;
import exception.ApiException;
import model.StopInfo;

/** Every BusApi call against the bus stand-in (stubs/busserver, data in bus-data.txt). */
@RunWith(RobolectricTestRunner.class)
public class BusApiTest {
	/**
	 * Route ids in the server data; their route names are 100, 200, 300 and 1000.
	 */
	static final String R100 = "288000100", R200 = "288000200", R300 = "288000300", R1000 = "288001000";
	/**
	 * Stations of route 100 in stop order; BAEBANG, 배방역, is the fifth.
	 */
	static final String S1 = "288000101", S2 = "288000102", S3 = "288000103", S4 = "288000104",
			BAEBANG = "288000201", S6 = "288000202";

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx;

	@Before
	public void setUp() throws Exception {
		// Every test starts with a fresh server and the database unzipped into the temp root,
		// which also sets AppState.databasePath.
		ctx = RuntimeEnvironment.getApplication();
		StandIn.start(BusServer.defaultData());
		StandIn.installDatabase(tmp.getRoot());
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	/**
	 * String.valueOf turns a null field into the text "null", so expected lists can mix values and
	 * "null".
	 */
	static List<String> col(List<?> rows, Function<StopInfo, Object> field) {
		List<String> out = new ArrayList<>();
		for (Object row : rows) out.add(String.valueOf(field.apply((StopInfo) row)));
		return out;
	}

	/**
	 * Returns whatever the call throws, checked or not; a call that returns normally fails the
	 * test, so the null after fail is never reached.
	 */
	static Throwable thrown(Callable<?> call) {
		try {
			call.call();
		} catch (Throwable t) {
			return t;
		}
		fail("no exception");
		return null;
	}

	/**
	 * Truncates the decimal segmentDistance to whole meters, because totalDistance is compared as
	 * an integer string.
	 */
	static int meters(StopInfo row) {
		return (int) Double.parseDouble(row.segmentDistance);
	}

	@Test
	public void xmlRouteStopsWithDatabaseDetailsDistancesAndBuses() {
		List<?> rows = BusApi.getRouteStations(ctx, 1, R100, "100");
		assertEquals(Arrays.asList(S1, S2, S3, S4, BAEBANG, S6), col(rows, r -> r.stationId));
		StopInfo first = (StopInfo) rows.get(0);
		assertEquals("온양온천역 30101 온양1동 아산시청 방면 온천대로 100",
				first.stationName + " " + first.stationNo + " " + first.districtName + " " + first.directionName + " " + first.roadName + " " + first.routeType);
		assertEquals(36.7803, first.latitude, 1e-9);

		// Distances are counted from S4, the fourth stop.
		List<?> dist = BusApi.getRouteStopsWithDistance(ctx, 1, R100, "100", S4);
		List<StopInfo> d = new ArrayList<>();
		for (Object o : dist) d.add((StopInfo) o);
		// The first stop has no stop before it, so it has no segment distance.
		assertNull(d.get(0).segmentDistance);
		double s1 = Double.parseDouble(d.get(1).segmentDistance), s2 = Double.parseDouble(d.get(2).segmentDistance),
				s3 = Double.parseDouble(d.get(3).segmentDistance), s4 = Double.parseDouble(d.get(4).segmentDistance),
				s5 = Double.parseDouble(d.get(5).segmentDistance);
		assertTrue(s1 > 500 && s1 < 1500);
		// Traced from S4, S3 is one segment back (s3), S2 is two (s3+s2) and S1 is three, while
		// BAEBANG is one forward (s4) and S6 is two (s4+s5). Segments are added as doubles and
		// truncated once.
		assertEquals(Arrays.asList("" + (int) (s3 + s2 + s1), "" + (int) (s3 + s2), "" + (int) s3, "null", "" + (int) s4, "" + (int) (s4 + s5)),
				col(d, r -> r.totalDistance));

		List<?> withBus = BusApi.getRouteStopsWithBusInfo(ctx, 1, R100, "100");
		// Buses sit at the first and third stops, matching the stationOrder 1 and 3 that
		// getBusLocations reports below.
		assertEquals(Arrays.asList("true", "null", "true", "null", "null", "null"), col(withBus, r -> r.hasBus));
		assertEquals(Arrays.asList("충남70자1001", "null", "충남70자1002"), col(withBus, r -> r.plateNo).subList(0, 3));
		assertEquals("1", ((StopInfo) withBus.get(0)).lowFloor);
	}

	@Test
	public void jsonRouteStopsWithTurnPointDistancesAndBuses() {
		List<?> rows = BusApi.getRouteDetails(ctx, 1, R100, "100");
		assertEquals(Arrays.asList(S1, S2, S3, S4, BAEBANG, S6), col(rows, r -> r.stationId));
		// Only S4 carries a turnStationId, and from the stop after it the direction changes from
		// up to down.
		assertEquals(Arrays.asList("null", "null", "null", S4, "null", "null"), col(rows, r -> r.turnStationId));
		assertEquals(Arrays.asList("up", "up", "up", "up", "down", "down"), col(rows, r -> r.direction));
		assertEquals("배방읍", ((StopInfo) rows.get(4)).districtName);

		List<?> dist = BusApi.getRouteStopsJsonWithDistance(ctx, 1, R100, "100", S4);
		StopInfo afterNext = (StopInfo) dist.get(4);
		// From S4 at index 3, BAEBANG totals only its own segment. S3 totals the segment stored on
		// S4's row, so a row's segmentDistance runs from the stop before it.
		assertEquals("" + meters(afterNext), afterNext.totalDistance);
		assertEquals("" + meters((StopInfo) dist.get(3)), ((StopInfo) dist.get(2)).totalDistance);

		// Both JSON stop lists must give the same bus details for all six stops.
		for (List<?> stops : Arrays.asList(BusApi.getRouteMapStops(ctx, 1, R100, "100"), BusApi.getRouteStopList(ctx, 1, R100, "100"))) {
			assertEquals(6, stops.size());
			assertEquals(Arrays.asList("충남70자1001", "null", "충남70자1002", "null", "null", "null"), col(stops, r -> r.plateNo));
			assertEquals(Arrays.asList("1", "null", "0"), col(stops, r -> r.lowFloor).subList(0, 3));
		}
	}

	@Test
	public void busLocations() {
		List<?> xml = BusApi.getBusLocations(1, R100);
		assertEquals(Arrays.asList("1", "3"), col(xml, r -> r.stationOrder));
		assertEquals(Arrays.asList(S1, S3), col(xml, r -> r.stationId));
		// The second bus has an empty lowFloor here, while the JSON stop lists give it "0".
		assertEquals(Arrays.asList("1", ""), col(xml, r -> r.lowFloor));
		List<?> json = BusApi.getBusRealLocations(1, R100);
		assertEquals(Arrays.asList(S1, S3), col(json, r -> r.stationId));
		assertEquals(Arrays.asList("충남70자1001", "충남70자1002"), col(json, r -> r.plateNo));
	}

	@Test
	public void timetableByDayCode() throws Exception {
		// Day code 1 has three runs; departureTime carries a direction mark and label before the
		// time, arrivalTime only the time.
		List<?> weekday = BusApi.getBusTimeTable(1, R100, "1");
		assertEquals(Arrays.asList("▲ 상행  06:30", "▽ 하행  09:30", "▲ 상행  14:05"), col(weekday, r -> r.departureTime));
		assertEquals(Arrays.asList("07:20", "10:20", "14:55"), col(weekday, r -> r.arrivalTime));
		// Day code 3 has two runs of route 100, and a route with no runs for the code gives an
		// empty list, not an error.
		assertEquals(2, BusApi.getBusTimeTable(1, R100, "3").size());
		assertEquals(0, BusApi.getBusTimeTable(1, R300, "1").size());
		assertEquals(0, BusApi.getBusTimeTable(1, R200, "2").size());
	}

	@Test
	public void arrivalsAtStopSortedByRouteOrder() {
		// the stand-in lists soonest first (1000, 100, 100, 200); the code sorts by type, then order
		List<?> xml = BusApi.getArrivalInfoList(ctx, 1, BAEBANG);
		assertEquals(Arrays.asList(R100, R100, R200, R1000), col(xml, r -> r.routeId));
		assertEquals(Arrays.asList("OK", "OK", "EMPTY", "OK"), col(xml, r -> r.arrivalStatus)); // 200: no bus coming
		// The EMPTY row for route 200 has empty remaining time and stops.
		assertEquals(Arrays.asList("4", "8", "", "2"), col(xml, r -> r.remainTime));
		assertEquals(Arrays.asList("2", "4", "", "1"), col(xml, r -> r.remainStops));
		assertEquals(Arrays.asList("1", "1", "2", "4"), col(xml, r -> r.routeOrder));
		assertEquals("온양온천역-용화동 온양교통", ((StopInfo) xml.get(0)).startStopName + "-" + ((StopInfo) xml.get(0)).endStopName + " " + ((StopInfo) xml.get(0)).routeCompany);

		List<?> json = BusApi.getStopRoutes(ctx, 1, BAEBANG);
		assertEquals(Arrays.asList(R100, R100, R200, R1000), col(json, r -> r.routeId));
		assertEquals(Arrays.asList("OK", "OK", "EMPTY", "OK"), col(json, r -> r.arrivalStatus));
		assertEquals(Arrays.asList("4", "8", "", "2"), col(json, r -> r.remainTime));
		assertEquals(Arrays.asList("2", "4", "", "1"), col(json, r -> r.remainStops));
		// Route 100's nearer bus (4 min, 2 stops) is 충남70자1002 and the later one 충남70자1001.
		assertEquals(Arrays.asList("충남70자1002", "충남70자1001", "", "충남70자1101"), col(json, r -> r.plateNo));

		// An unknown stop id gives empty lists from both sources, not an exception.
		assertEquals(0, BusApi.getArrivalInfoList(ctx, 1, "999").size());
		assertEquals(0, BusApi.getStopRoutes(ctx, 1, "999").size());
	}

	@Test
	public void busesWaitingAtTurnPointAndToStart() throws Exception {
		// Adds a route 100 bus whose last field is turn and a route 200 bus whose last field is
		// 06:40. At S6 these show up as the first row, TURN with 회차지 대기, and the last row, START
		// with the time as its message.
		StandIn.start(BusServer.defaultData() + "\nbus|충남70자1003|7006|" + R100 + "|4|0|turn\nbus|충남70자2002|7007|" + R200 + "|1|1|06:40");
		List<?> rows = BusApi.getStopRoutesWithFallback(ctx, S6);
		assertEquals(Arrays.asList("TURN", "OK", "OK", "START"), col(rows, r -> r.arrivalStatus));
		assertEquals(Arrays.asList("회차지 대기", "", "", "06:40"), col(rows, r -> r.arrivalMessage));
	}

	@Test
	public void arrivalsOfOneRouteAtStop() throws Exception {
		assertEquals(Arrays.asList("4", "8"), col(BusApi.getArrivalBySpecificRoute(ctx, 1, BAEBANG, R100), r -> r.remainTime));
		List<?> json = BusApi.getStopRoutesByRoute(ctx, 1, BAEBANG, R100);
		assertEquals(Arrays.asList("4", "8"), col(json, r -> r.remainTime));
		assertEquals(Arrays.asList("용화동", "아산시청"), col(json, r -> r.nextStopName));
		assertEquals(0, BusApi.getStopRoutesByRoute(ctx, 1, BAEBANG, R200).size()); // no bus coming: EMPTY rows dropped
		// The one-route fallback keeps vehicle ids, nearest bus first, in the same order as the
		// plates from getStopRoutes.
		assertEquals(Arrays.asList("7002", "7001"), col(BusApi.getStopRoutesByRouteWithFallback(ctx, BAEBANG, R100, null, null), r -> r.vehicleId));
	}

	@Test
	public void badResultCodeMissingListAndNoDatabase() throws Exception {
		// an empty id: the public API answers resultCode "10", the city site an object without the list
		assertEquals("2004", thrown(() -> BusApi.getRouteStations(ctx, 1, "", "x")).getMessage());
		assertTrue(thrown(() -> BusApi.getArrivalInfoList(ctx, 1, "")) instanceof ApiException);
		// Both location calls give an empty list for the bad id, while route details and the
		// timetable throw JSONException when the list is missing.
		assertEquals(0, BusApi.getBusLocations(1, "").size());
		assertTrue(thrown(() -> BusApi.getRouteDetails(ctx, 1, "", "x")) instanceof JSONException);
		assertTrue(thrown(() -> BusApi.getBusTimeTable(1, "", "1")) instanceof JSONException);
		assertEquals(0, BusApi.getBusRealLocations(1, "").size());
		// A well-formed but unknown route gives an empty list.
		assertEquals(0, BusApi.getRouteStations(ctx, 1, "999", "x").size());
		assertEquals(0, BusApi.getStopRoutesWithFallback(ctx, "999").size()); // empty is success: no fallback

		AppState.databasePath = tmp.newFolder().getPath() + "/new_info.db"; // not downloaded
		assertEquals(0, BusApi.getRouteStations(ctx, 1, R100, "100").size()); // no coordinates: dropped
		// The JSON route details keep all six stops without the database.
		assertEquals(6, BusApi.getRouteDetails(ctx, 1, R100, "100").size());
		// Without the database every routeOrder is 0, and the first JSON row has routeType 999.
		assertEquals(Arrays.asList("0", "0", "0", "0"), col(BusApi.getArrivalInfoList(ctx, 1, BAEBANG), r -> r.routeOrder));
		assertEquals("999", ((StopInfo) BusApi.getStopRoutes(ctx, 1, BAEBANG).get(0)).routeType);
	}

	@Test
	public void fallsBackToXmlWhenCitySiteIsDown() throws Exception {
		// Takes down paths under /mobile/, so the direct JSON call fails with IOException while
		// the fallback still returns the XML arrivals.
		StandIn.start(BusServer.defaultData() + "\ndown|/mobile/");
		assertTrue(thrown(() -> BusApi.getStopRoutes(ctx, 1, BAEBANG)) instanceof IOException);
		List<?> rows = BusApi.getStopRoutesWithFallback(ctx, BAEBANG);
		assertEquals(Arrays.asList(R100, R100, R200, R1000), col(rows, r -> r.routeId));
		assertEquals(Arrays.asList("4", "8", "", "2"), col(rows, r -> r.remainTime));
		List<?> one = BusApi.getStopRoutesByRouteWithFallback(ctx, BAEBANG, R100, null, null);
		assertEquals(Arrays.asList("4", "8"), col(one, r -> r.remainTime));
		assertEquals(Arrays.asList("", ""), col(one, r -> r.vehicleId)); // the XML source has none
	}

	@Test
	public void noServer() throws Exception {
		// Binds a free port and closes it at once, giving a server address where nothing is likely
		// to listen.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// tearDown's StandIn.stop clears this property, so later tests are not pointed at the
		// closed port.
		System.setProperty(HttpApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + port);
		// With no server, arrivals throw IOException and both location calls give empty lists. The
		// stop fallback throws with message 2004, and the one-route fallback throws ApiException.
		assertTrue(thrown(() -> BusApi.getArrivalInfoList(ctx, 1, BAEBANG)) instanceof IOException);
		assertEquals(0, BusApi.getBusLocations(1, R100).size());
		assertEquals(0, BusApi.getBusRealLocations(1, R100).size());
		assertEquals("2004", thrown(() -> BusApi.getStopRoutesWithFallback(ctx, BAEBANG)).getMessage());
		assertTrue(thrown(() -> BusApi.getStopRoutesByRouteWithFallback(ctx, BAEBANG, R100, null, null)) instanceof ApiException);
	}
}
