package util;

import android.content.Context;
import android.widget.Toast;

/** User messages: error codes turned into text, and toasts. */
public class MessageUtil {
	/** Turns an ApiException code into the text the user sees. */
	public static String clean(String code) {
		if ("2004".equals(code)) {
			return "Could not reach the bus information server (" + code + ")";
		}
		return code == null ? "" : code;
	}

	/** Shows a toast; {@code longer} picks the long duration. The last argument is the message kind. */
	public static void show(Context context, String message, boolean longer, int kind) {
		Toast.makeText(context, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
