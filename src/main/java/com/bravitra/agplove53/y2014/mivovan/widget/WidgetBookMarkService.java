package com.bravitra.agplove53.y2014.mivovan.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import zb.StationThreeViewFactory;

public class WidgetBookMarkService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// The bookmark widget's rows are built like a station widget's, from its stored record.
		return new StationThreeViewFactory(getApplicationContext(), intent);
	}
}
