// Stand-in for the two bus servers that BusApi reads (the public data API, XML, and the city bus site, JSON) and for the new_info.zip database download.
package busserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import db.StopDatabase;

/**
 * Loopback HTTP server answering every endpoint of transit.bus.BusApi, computed from a data file
 * (bus-data.txt beside this class): route stops with a turn point, stops, buses at stops, and
 * timetables by day code. Arrivals at a stop are the buses before it on each route (remaining
 * stops, times pace minutes). Ids the data doesn't have give empty lists; a missing id gives the
 * public API's resultCode "10" (XML) or an object without the list (JSON); a "down|prefix" data
 * line answers 503 under that path, new_info.zip too. Any other path ending in new_info.zip serves a zip
 * of new_info.db built from the same data with StopDatabase.SCHEMA.
 *
 * <p>Alone: {@code java -cp <classes>:<sqlite-jdbc.jar> busserver.BusServer [port [data file]]},
 * then run the app with {@code -Dbus.api.server=http://127.0.0.1:port}.
 */
public class BusServer {
	private static final String[] ROUTE_TYPES = {"", "일반버스", "좌석버스", "마을버스"};
	private static BusServer running;

	private final List<String[]> stops = new ArrayList<>(), routes = new ArrayList<>(),
			buses = new ArrayList<>(), times = new ArrayList<>(), down = new ArrayList<>();
	private int pace = 2;
	private HttpServer http;
	private byte[] zip;

	public BusServer(String data) {
		for (String line : data.split("\n")) {
			String[] f = line.trim().split("\\|", -1);
			switch (f[0]) {
				case "pace": pace = Integer.parseInt(f[1]); break;
				case "stop": stops.add(f); break;
				case "route": routes.add(f); break;
				case "bus": buses.add(f); break;
				case "time": times.add(f); break;
				case "down": down.add(f); break;
				default: break;
			}
		}
	}

	/** Starts the stand-in on its own data; port 0 picks a free port. Returns the port. */
	public static int start(int port) throws IOException {
		return start(port, defaultData());
	}

	/** Starts the stand-in on the given data text (the format of bus-data.txt). */
	public static synchronized int start(int port, String data) throws IOException {
		stop();
		BusServer server = new BusServer(data);
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		running = server;
		return server.http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	/** http://127.0.0.1:port of the running stand-in, the value for bus.api.server. */
	public static synchronized String url() {
		return "http://127.0.0.1:" + running.http.getAddress().getPort();
	}

	/** The stand-in's own data file. */
	public static String defaultData() throws IOException {
		try (InputStream in = BusServer.class.getResourceAsStream("bus-data.txt")) {
			byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/busserver/bus-data.txt"));
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}

	public static void main(String[] args) throws Exception {
		String data = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : defaultData();
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, data);
		System.out.println("Bus stand-in on http://127.0.0.1:" + port + " (use -Dbus.api.server=http://127.0.0.1:" + port + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		params(q, ex.getRequestURI().getRawQuery());
		params(q, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		int status = 200;
		String type = "text/plain; charset=UTF-8";
		byte[] out;
		try {
			String answer = null;
			for (String[] d : down) {
				if (path.startsWith(d[1])) {
					status = 503;
					answer = "service unavailable";
				}
			}
			if (answer == null && path.endsWith("new_info.zip")) {
				out = zip();
				type = "application/zip";
			} else {
				if (answer == null && path.startsWith("/1613000/")) {
					answer = xml(path.substring(path.lastIndexOf('/') + 1), q);
					type = "application/xml; charset=UTF-8";
				} else if (answer == null && path.startsWith("/mobile/traffic/")) {
					answer = json(path.substring(16), q);
					type = "application/json; charset=UTF-8";
				}
				if (answer == null) {
					status = 404;
					answer = "not found";
				}
				out = answer.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	// ---- the public data API (XML)

	private String xml(String op, Map<String, String> q) {
		String route = id(q.get("routeId")), node = id(q.get("nodeId"));
		List<String> items = new ArrayList<>();
		boolean needsRoute = !op.startsWith("getSttnAcctoArvl"), needsNode = op.startsWith("getSttnAcctoSpcifyRoute") || !needsRoute;
		if ((needsRoute && route.isEmpty()) || (needsNode && node.isEmpty())) {
			return xmlAnswer("10", "INVALID REQUEST PARAMETER ERROR.", items, q);
		}
		if (op.equals("getRouteAcctoThrghSttnList")) {
			List<String[]> list = routeStops(route);
			String[] r = route(route);
			for (int i = 0; i < list.size(); i++) {
				String[] s = list.get(i);
				items.add(tags("gpslati", s[4], "gpslong", s[5], "nodeid", "ASB" + s[1], "nodenm", s[3], "nodeno", s[2],
						"nodeord", "" + (i + 1), "routeid", "ASB" + route, "updowncd", i > turnIndex(r, list) ? "1" : "0"));
			}
		} else if (op.equals("getRouteAcctoBusLcList")) {
			String[] r = route(route);
			for (String[] b : routeBuses(route)) {
				String[] s = routeStops(route).get(seq(b) - 1);
				items.add(tags("gpslati", s[4], "gpslong", s[5], "nodeid", "ASB" + s[1], "nodenm", s[3], "nodeord", b[4],
						"routenm", r[2], "routetp", ROUTE_TYPES[Integer.parseInt(r[3])], "vehicleno", b[1],
						"vehicletp", "1".equals(b[5]) ? "저상버스" : "일반차량"));
			}
		} else if (op.startsWith("getSttnAcctoArvl") || op.startsWith("getSttnAcctoSpcifyRoute")) {
			String[] s = stop(node);
			for (Object[] a : arrivals(node)) {
				String[] r = (String[]) a[0], b = (String[]) a[1];
				if (route.isEmpty() || route.equals(r[1])) {
					// a route with no bus coming: a row without arrival or vehicle
					int left = (Integer) a[2];
					boolean live = b != null;
					// Here arrtime is computed from the data rather than being a live estimate as
					// in the public API. It is the stops left times pace minutes, given in
					// seconds, so 3 stops left with pace 2 gives 360.
					items.add(tags("arrprevstationcnt", live ? "" + left : null, "arrtime", live ? "" + left * pace * 60 : null,
							"nodeid", "ASB" + node, "nodenm", s[3], "routeid", "ASB" + r[1], "routeno", r[2],
							"routetp", ROUTE_TYPES[Integer.parseInt(r[3])], "vehicletp", live ? ("1".equals(b[5]) ? "저상버스" : "일반차량") : null));
				}
			}
		} else {
			return null;
		}
		return xmlAnswer("00", "NORMAL SERVICE.", items, q);
	}

	private static String xmlAnswer(String code, String msg, List<String> items, Map<String, String> q) {
		int rows = q.containsKey("numOfRows") ? Integer.parseInt(q.get("numOfRows")) : 10;
		// Only the first numOfRows items are sent back, and pageNo is always 1. Any pageNo
		// parameter is ignored, unlike the public data API, which lets a client page through the
		// remaining items.
		List<String> page = items.subList(0, Math.min(rows, items.size()));
		// one line, no whitespace between tags, as the real API sends it
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response><header><resultCode>" + code
				+ "</resultCode><resultMsg>" + msg + "</resultMsg></header><body><items>" + String.join("", page)
				+ "</items><numOfRows>" + rows + "</numOfRows><pageNo>1</pageNo><totalCount>" + items.size()
				+ "</totalCount></body></response>";
	}

	/** An item of the tags whose value isn't null. */
	private static String tags(String... kv) {
		StringBuilder b = new StringBuilder("<item>");
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) b.append('<').append(kv[i]).append('>').append(kv[i + 1].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(kv[i]).append('>');
		}
		return b.append("</item>").toString();
	}

	// ---- the city bus site (JSON)

	private String json(String op, Map<String, String> q) {
		String key = op.equals("searchBusStopRoute") ? "busStopId" : "busRouteId";
		String id = q.getOrDefault(key, "");
		List<String> rows = new ArrayList<>();
		if (id.isEmpty()) {
			return "{\"result\":\"FAIL\",\"message\":" + str(key + " is required") + "}";
		}
		String list;
		switch (op) {
			case "searchBusRouteDetail":
			case "searchBusRouteMap": {
				list = op.equals("searchBusRouteMap") ? "busRouteDetailList1" : "busRouteDetailList";
				List<String[]> stopList = routeStops(id);
				int turn = turnIndex(route(id), stopList);
				for (int i = 0; i < stopList.size(); i++) {
					String[] s = stopList.get(i);
					rows.add(obj("route_id", id, "seq", "" + (i + 1), "stop_id", s[1], "service_id", s[2], "stop_name", s[3],
							"lat", s[4], "lng", s[5], "turn_flag", i > turn ? "DW" : "UP"));
				}
				break;
			}
			case "searchBusRealLocationDetail":
				list = "busRealLocList";
				for (String[] b : routeBuses(id)) {
					String[] s = routeStops(id).get(seq(b) - 1);
					rows.add(obj("route_id", id, "seq", b[4], "stop_id", s[1], "stop_name", s[3], "plate_no", b[1],
							"veh_id", b[2], "low_flag", b[5]));
				}
				break;
			case "searchBusTimeList":
				list = "busTimeList";
				String day = q.getOrDefault("weekcd", "");
				for (String[] t : times) {
					if (t[1].equals(id) && t[2].equals(day)) {
						rows.add(obj("ord", "" + (rows.size() + 1), "route_id", id, "departure_time", t[3], "arrival_time", t[4],
								"updn_line", t[5], "week_operation_flag", day.equals("1") ? "Y" : "N",
								"sat_operation_flag", day.equals("2") ? "Y" : "N", "holidy_operation_flag", day.equals("3") ? "Y" : "N",
								"vacation_operation_flag", "N", "remark", ""));
					}
				}
				break;
			case "searchBusStopRoute":
				list = "busStopRouteList";
				for (Object[] a : arrivals(id)) {
					String[] r = (String[]) a[0], b = (String[]) a[1];
					int left = (Integer) a[2];
					List<String[]> stopList = routeStops(r[1]);
					boolean live = b != null;
					// a waiting bus (its seventh field): "turn" at the turn point, code 2; a start time, code 1
					String wait = live && b.length > 6 ? b[6] : "";
					String code = !live ? "0" : wait.isEmpty() ? "3" : wait.equals("turn") ? "2" : "1";
					// This text is also derived from the data rather than live. For a bus with no
					// waiting field, 4 stops left at pace 2 gives "8분 후 도착".
					String text = !live ? "정보없음" : wait.isEmpty() ? left * pace + "분 후 도착" : wait.equals("turn") ? "회차지대기중" : wait + " 출발 예정";
					rows.add(obj("route_id", r[1], "route_name", r[2], "route_type", r[3], "provide_code", code,
							"provide_type", text, "rstop", live ? left + "정류장 전" : "",
							"plate_no", live ? b[1] : "", "veh_id", live ? b[2] : "",
							"last_stop_name", live ? stopList.get(seq(b) - 1)[3] : "", "next_stop_name", live ? stopList.get(seq(b))[3] : ""));
				}
				break;
			default:
				return null;
		}
		return "{" + str(list) + ":[" + String.join(",", rows) + "]}";
	}

	private static String obj(String... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			b.append(i == 0 ? "" : ",").append(str(kv[i])).append(':').append(str(kv[i + 1]));
		}
		return b.append('}').toString();
	}

	private static String str(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	// ---- the data

	private String[] stop(String id) {
		for (String[] s : stops) {
			if (s[1].equals(id)) return s;
		}
		return null;
	}

	private String[] route(String id) {
		for (String[] r : routes) {
			if (r[1].equals(id)) return r;
		}
		return null;
	}

	private List<String[]> routeStops(String routeId) {
		List<String[]> list = new ArrayList<>();
		String[] r = route(routeId);
		if (r != null) {
			for (String id : r[7].split(",")) list.add(stop(id));
		}
		return list;
	}

	private static int turnIndex(String[] r, List<String[]> stopList) {
		for (int i = 0; r != null && i < stopList.size(); i++) {
			if (stopList.get(i)[1].equals(r[6])) return i;
		}
		return stopList.size();
	}

	private static int seq(String[] bus) {
		return Integer.parseInt(bus[4]);
	}

	/** Buses on a route, in route order. */
	private List<String[]> routeBuses(String routeId) {
		List<String[]> list = new ArrayList<>();
		for (String[] b : buses) {
			if (b[3].equals(routeId)) list.add(b);
		}
		list.sort(Comparator.comparingInt(BusServer::seq));
		return list;
	}

	/**
	 * {route, bus or null, stops left} for every route through a stop: one per bus before the
	 * stop, soonest first, then one with no bus for each route that has none coming.
	 */
	private List<Object[]> arrivals(String stopId) {
		List<Object[]> list = new ArrayList<>();
		for (String[] r : routes) {
			int at = routeStops(r[1]).indexOf(stop(stopId)) + 1;
			if (at == 0) continue;
			boolean coming = false;
			for (String[] b : routeBuses(r[1])) {
				if (seq(b) < at) {
					list.add(new Object[] {r, b, at - seq(b)});
					coming = true;
				}
			}
			if (!coming) list.add(new Object[] {r, null, Integer.MAX_VALUE});
		}
		list.sort(Comparator.comparingInt(a -> (Integer) a[2]));
		return list;
	}

	private static String id(String value) {
		return value == null ? "" : value.replaceFirst("^ASB", "");
	}

	private static void params(Map<String, String> q, String text) throws IOException {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	// ---- new_info.zip

	private synchronized byte[] zip() throws Exception {
		if (zip != null) return zip;
		File file = File.createTempFile("new_info", ".db");
		file.delete();
		try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.getPath(), new Properties())) {
			c.setAutoCommit(false);
			try (Statement st = c.createStatement()) {
				for (String sql : StopDatabase.SCHEMA.split(";")) st.execute(sql);
			}
			for (String[] s : stops) {
				insert(c, "Station", s[1], "", s[2], s[3], s[6], s[7], s[8], s[9], Double.valueOf(s[4]), Double.valueOf(s[5]));
			}
			for (String[] r : routes) {
				List<String[]> list = routeStops(r[1]);
				int turn = turnIndex(r, list);
				insert(c, "Route", r[1], r[2], r[2], r[3], Integer.valueOf(r[4]), r[5], list.get(0)[6], list.get(0)[3],
						list.get(Math.min(turn, list.size() - 1))[3], r[6]);
				for (int i = 0; i < list.size(); i++) {
					insert(c, "RouteStation", r[1], list.get(i)[1], i + 1, i > turn ? "DW" : "UP");
				}
			}
			c.commit();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bytes)) {
			z.putNextEntry(new ZipEntry(StopDatabase.DB_NAME));
			z.write(Files.readAllBytes(file.toPath()));
			z.closeEntry();
		}
		file.delete();
		return zip = bytes.toByteArray();
	}

	private static void insert(Connection c, String table, Object... values) throws Exception {
		String marks = "?" + ",?".repeat(values.length - 1);
		try (PreparedStatement p = c.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
			p.executeUpdate();
		}
	}
}
