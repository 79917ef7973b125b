package zb;

import android.content.Context;
import android.content.Intent;

/** Rows of the stack station widget: the same rows as the three-row widget's. */
public class StationStackViewFactory extends StationThreeViewFactory {

	public StationStackViewFactory(Context context, Intent intent) {
		super(context, intent);
	}
}
