// Stand-in for the colour-picker library's text helper: a colour as "#AARRGGBB" (or "#RRGGBB"
// without alpha), a form Color.parseColor reads.
package cc;

public class ColorHelper {
	public static String toColorString(int color, boolean withAlpha) {
		return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
	}
}
