/*
 * Supplies the bookmark widget's list rows: each bind gets a BookMarkViewFactory built on the
 * application context and on the intent carrying the widget id.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import zb.BookMarkViewFactory;

public class WidgetBookMarkService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new BookMarkViewFactory(getApplicationContext(), intent);
	}
}
