/*
 * Answers each list-adapter request with a StationThreeViewFactory built from the application
 * context and the intent updateWidget made for that widget.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import zb.StationThreeViewFactory;

public class WidgetStationThreeService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StationThreeViewFactory(getApplicationContext(), intent);
    }
}
