// Stand-in for the colour-picker library's pick callback: receives the colour confirmed in
// cc.ColorPickerDialog.
package cc;

public interface OnColorPickedListener {
	void onColorPicked(int color);
}
