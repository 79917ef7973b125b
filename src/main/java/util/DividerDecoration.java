/*
 * Reserves height pixels below every row and paints the divider drawable into that gap, from the
 * list's left padding plus inset to its right padding minus inset.
 */
package util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws the divider drawable below each row, {@code height} pixels high and inset by {@code inset}. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;
	private final int height, inset;

	public DividerDecoration(Drawable divider, int height, int inset) {
		this.divider = divider;
		this.height = height;
		this.inset = inset;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The bounds start at the row's bottom, inside the space getItemOffsets kept; with
			// height 2 and a row ending at 100, the divider fills y 100 to 102.
			divider.setBounds(parent.getPaddingLeft() + inset, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + height);
			divider.draw(c);
		}
	}
}
