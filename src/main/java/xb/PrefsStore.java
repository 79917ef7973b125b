package xb;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import model.StopInfo;

/** Keeps serializable objects, such as a widget's StopInfo or the favourite stops, in the "widget_store" preferences. */
public class PrefsStore {
	private static final String FILE = "widget_store";
	/** The key of the user's favourite stops. */
	public static final String BOOKMARKS = "bookmark";

	public static void save(Context context, Object value, String key) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
					.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot store " + key, e);
		}
	}

	/** The stored object, or null when nothing is stored under the key. */
	public static Object load(Context context, String key) {
		String text = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
		if (text == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/** The user's favourite stops, in the order they were added. */
	@SuppressWarnings("unchecked")
	public static ArrayList<StopInfo> loadBookmarks(Context context) {
		Object bookmarks = load(context, BOOKMARKS);
		return bookmarks == null ? new ArrayList<StopInfo>() : (ArrayList<StopInfo>) bookmarks;
	}

	public static void remove(Context context, String key) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply();
	}
}
