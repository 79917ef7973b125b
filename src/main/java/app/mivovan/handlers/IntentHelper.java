/*
 * Stateless static helpers: a linear rescale, a five-part string join, and an int extra write that
 * also sets the intent's data to the intent's own URI form.
 */
package app.mivovan.handlers;

import android.content.Intent;
import android.net.Uri;

public final class IntentHelper {
    public static float scaleValue(float value, float origin, float scale, float shift) {
        // Shifts to the origin, scales, then offsets: value 5, origin 1, scale 2, shift 3 gives (5
        // - 1) * 2 + 3 = 11.
        return ((value - origin) * scale) + shift;
    }

    public static String joinStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static void putIntExtraWithUri(Intent intent, String key, int value, int flags) {
        intent.putExtra(key, value);
        // Comes after putExtra, so the URI made by toUri already carries the new extra.
        Uri uri = Uri.parse(intent.toUri(flags));
        intent.setData(uri);
    }
}
