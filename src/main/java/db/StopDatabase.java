package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import data.AppState;
import model.StopInfo;

/**
 * The app's read-only stop and route database, new_info.db, downloaded as new_info.zip. Every
 * query opens the file afresh and closes it, so a newly downloaded file is seen at once. When
 * the file is missing or can't be read, lookups answer an empty StopInfo and lists are empty.
 *
 * <p>Column names are StopInfo field names, so a row maps onto a StopInfo by name.
 */
public class StopDatabase {

	public static final String DB_NAME = "new_info.db";

	/** CREATE TABLE statements of new_info.db, separated by ";". */
	public static final String SCHEMA =
			"CREATE TABLE Route (routeId TEXT PRIMARY KEY, routeNo TEXT, routeName TEXT, routeType TEXT,"
			+ " routeOrder INTEGER, routeCompany TEXT, region TEXT, startStopName TEXT, endStopName TEXT,"
			+ " turnStationId TEXT);"
			+ "CREATE TABLE Station (stationId TEXT PRIMARY KEY, stationRouteId TEXT, stationNo TEXT,"
			+ " stationName TEXT, region TEXT, districtName TEXT, directionName TEXT, roadName TEXT,"
			+ " latitude REAL, longitude REAL);"
			+ "CREATE TABLE RouteStation (routeId TEXT, stationId TEXT, stationOrder INTEGER, direction TEXT,"
			+ " PRIMARY KEY (routeId, stationOrder))";

	private static final String ROUTE_COLUMNS = "r.*, r.startStopName AS startName, r.endStopName AS endName";

	private static StopDatabase instance;
	private Context context;

	private StopDatabase() {
	}

	public static synchronized StopDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new StopDatabase();
		}
		if (context != null) {
			Context app = context.getApplicationContext();
			instance.context = app != null ? app : context;
		}
		return instance;
	}

	/** The database file: data.AppState.databasePath, or the app's databases/new_info.db. */
	public File getDatabaseFile() {
		if (AppState.databasePath != null) {
			return new File(AppState.databasePath);
		}
		return context.getDatabasePath(DB_NAME);
	}

	/**
	 * The station with this id (and this stationRouteId, when not empty). type and appId are
	 * what BusApi passes (1, "038"); the database holds one city, so they select nothing.
	 */
	public StopInfo findStation(int type, String appId, String stationId, String stationRouteId) {
		String sub = text(stationRouteId);
		return first(query("SELECT * FROM Station WHERE stationId = ? AND (? = '' OR stationRouteId = ?)",
				text(stationId), sub, sub));
	}

	/** The station with this id, or an empty StopInfo. */
	public StopInfo findStationById(String stationId) {
		return findStation(1, "038", stationId, "");
	}

	/** The route with this id (that also passes stopId, when not empty), or an empty StopInfo. */
	public StopInfo findRoute(String appId, String routeId, String stopId) {
		String stop = text(stopId);
		return first(query("SELECT " + ROUTE_COLUMNS + " FROM Route r WHERE r.routeId = ? AND (? = ''"
				+ " OR r.routeId IN (SELECT routeId FROM RouteStation WHERE stationId = ?))",
				text(routeId), stop, stop));
	}

	/** Routes whose number or name contains text, in display order. */
	public ArrayList<StopInfo> searchRoutes(String text) {
		String like = "%" + text(text) + "%";
		return query("SELECT " + ROUTE_COLUMNS + " FROM Route r WHERE r.routeNo LIKE ? OR r.routeName LIKE ?"
				+ " ORDER BY r.routeOrder, r.routeNo", like, like);
	}

	/** Stations whose name or number contains text, by name. */
	public ArrayList<StopInfo> searchStations(String text) {
		String like = "%" + text(text) + "%";
		return query("SELECT * FROM Station WHERE stationName LIKE ? OR stationNo LIKE ?"
				+ " ORDER BY stationName, stationNo", like, like);
	}

	/** Every station with its region and coordinates, by region and name. */
	public ArrayList<StopInfo> getStations() {
		return query("SELECT * FROM Station ORDER BY region, stationName, stationNo");
	}

	/** The routes passing a station, in display order, with the station's id and order on each. */
	public ArrayList<StopInfo> getStationRoutes(String stationId) {
		return query("SELECT " + ROUTE_COLUMNS + ", rs.stationId, rs.stationOrder FROM RouteStation rs"
				+ " JOIN Route r ON r.routeId = rs.routeId WHERE rs.stationId = ?"
				+ " ORDER BY r.routeOrder, r.routeNo, rs.stationOrder", text(stationId));
	}

	private ArrayList<StopInfo> query(String sql, String... args) {
		ArrayList<StopInfo> rows = new ArrayList<StopInfo>();
		File file = getDatabaseFile();
		if (!file.isFile()) {
			return rows;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// the no-op error handler keeps a damaged file in place (Android's default deletes it),
			// so that the database check still finds it and offers a new download
			db = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, damaged -> { });
			cursor = db.rawQuery(sql, args);
			String[] names = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				StopInfo row = new StopInfo();
				for (int i = 0; i < names.length; i++) {
					set(row, names[i], cursor, i);
				}
				rows.add(row);
			}
		} catch (RuntimeException e) {
			// A damaged or half-written file reads as no data.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return rows;
	}

	private static void set(StopInfo row, String column, Cursor cursor, int i) {
		try {
			Field field = StopInfo.class.getField(column);
			if (field.getType() == double.class) {
				field.setDouble(row, cursor.getDouble(i));
			} else if (field.getType() == int.class) {
				field.setInt(row, cursor.getInt(i));
			} else if (field.getType() == String.class) {
				field.set(row, cursor.getString(i));
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			// a column with no StopInfo field
		}
	}

	private static StopInfo first(ArrayList<StopInfo> rows) {
		return rows.isEmpty() ? new StopInfo() : rows.get(0);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
