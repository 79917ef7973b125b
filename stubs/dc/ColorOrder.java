// Stand-in for the colour-picker library's channel-order choice; only alpha, red, green, blue is used.
package dc;

public enum ColorOrder {
	ARGB
}
