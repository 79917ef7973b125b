// Stand-in for the colour-picker library's text-format choice; only hex is used.
package cc;

public enum ColorFormat {
	HEX
}
