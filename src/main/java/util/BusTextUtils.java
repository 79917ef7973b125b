package util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bravitra.agplove53.y2014.mivovan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import model.StopInfo;

/** Text, date, language and theme helpers shared by the screens, widgets and BusApi. */
public class BusTextUtils {

	/** Sets the app theme; called before super.onCreate. */
	public static void applyTheme(Activity activity) {
		activity.setTheme(R.style.AppTheme);
	}

	/** The language the screens show text in. */
	public static String getLanguage(Context context) {
		return Locale.getDefault().getLanguage();
	}

	/** The colour that a theme attribute such as colorPrimary resolves to. */
	public static int getThemeColor(Context context, int attrResId) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attrResId, value, true);
		return value.data;
	}

	/** Epoch milliseconds of a date in the given pattern, 0 when it can't be read. */
	public static long parseDate(String value, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	public static boolean hasValue(String value) {
		return !TextUtils.isEmpty(value);
	}

	public static String toText(Object value) {
		return value == null ? "" : value.toString();
	}

	public static boolean isEmpty(Object value) {
		return value == null;
	}

	/**
	 * Minutes until arrival from the public data API's arrtime, which is in seconds ("185" gives
	 * "3"); "-1" when there is no usable time (empty, not a number, negative).
	 */
	public static String convertArrivalTime(String seconds) {
		try {
			int secs = (int) Double.parseDouble(seconds.trim());
			return secs < 0 ? "-1" : String.valueOf(secs / 60);
		} catch (RuntimeException e) {
			return "-1";
		}
	}

	/** Number of a numeric text field; blanks and other text sort after every number. */
	private static long sortKey(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return Long.MAX_VALUE;
		}
	}

	/** Orders rows by route type code (BusApi fills "999" when the database has none). */
	public static class SortBySequence implements Comparator<StopInfo> {
		@Override
		public int compare(StopInfo a, StopInfo b) {
			return Long.compare(sortKey(a.routeType), sortKey(b.routeType));
		}
	}

	/** Orders rows by the database's route display order (BusApi fills "0" when it has none). */
	public static class SortByOrder implements Comparator<StopInfo> {
		@Override
		public int compare(StopInfo a, StopInfo b) {
			return Long.compare(sortKey(a.routeOrder), sortKey(b.routeOrder));
		}
	}
}
