// Stand-in for the colour-picker library's defaults: the colour a picker starts at when none is given.
package fc;

public class ColorDefaults {
	public static int initialColor = 0xFFFFFFFF;
}
