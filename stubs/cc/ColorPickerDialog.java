// Stand-in for the colour-picker library's dialog: a sample of the colour, one SeekBar (0..255) per
// channel, tagged "A", "R", "G" and "B", and an OK button that hands the colour set to
// listener.onColorPicked(int). Only the ARGB order and hex format exist here.
package cc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import dc.ColorOrder;

/**
 * Shows the "color" argument with one SeekBar per channel, each rewriting its 8-bit slice of
 * color; createArguments ignores order, format and withAlpha, and OK hands color to listener,
 * which must be set beforehand.
 */
public class ColorPickerDialog extends DialogFragment {
	private static final String CHANNELS = "ARGB";

	public OnColorPickedListener listener;
	private int color;

	public static Bundle createArguments(int color, ColorOrder order, ColorFormat format, boolean withAlpha) {
		Bundle args = new Bundle();
		args.putInt("color", color);
		return args;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = requireContext();
		color = requireArguments().getInt("color");

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final View sample = new View(context);
		sample.setBackgroundColor(color);
		layout.addView(sample, LinearLayout.LayoutParams.MATCH_PARENT, 120);

		for (int i = 0; i < CHANNELS.length(); i++) {
			final String name = CHANNELS.substring(i, i + 1);
			final int shift = 24 - 8 * i;
			final TextView label = new TextView(context);
			label.setText(name);
			layout.addView(label);

			final SeekBar bar = new SeekBar(context);
			bar.setTag(name);
			bar.setMax(255);
			bar.setProgress((color >>> shift) & 0xFF);
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
					color = (color & ~(0xFF << shift)) | (value << shift);
					sample.setBackgroundColor(color);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}

		return new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onColorPicked(color))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
