/*
 * Draws a three-part home-screen widget: a title bar for one saved stop, a reload button, and a
 * list fed by WidgetStationThreeService. onUpdate hands each id to updateWidget, which loads the
 * StopInfo stored under widget_pref_ plus the id and applies its title and list colors and its
 * title text. Taps come back to onReceive as ACTION_*3 broadcasts: reload refreshes the list data,
 * a row tap opens the route screen and a title tap opens the stop screen. The deletion broadcast
 * removes the stored record.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import app.mivovan.handlers.IntentHelper;

import util.BusTextUtils;
import xb.PrefsStore;

import model.StopInfo;

public class WidgetStationThree extends AppWidgetProvider {

    /*
     * ----------------------------------------------
     *  onUpdate : 각 위젯 갱신
     * ----------------------------------------------
     */
    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Widgets are redrawn one at a time; an empty id array leaves everything unchanged.
        final int N             = appWidgetIds.length;
        int appId               = 0;

        for (int i = 0; i < N; i++) {
            appId               = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /*
     * ----------------------------------------------
     *  updateWidget 업데이트
     * ----------------------------------------------
     *  [param1] Context context
     *  [param2] AppWidgetManager appWidgetManager
     *  [param3] int appId
     * ----------------------------------------------
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appId) {

        // Each call builds a complete new RemoteViews, which replaces the widget's view, so all
        // click handlers and colors are reapplied each time.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_widget_station_three);
        views.setEmptyView(R.id.list, R.id.tvMessage);

        final Intent sIntent1 = new Intent(context, WidgetStationThreeService.class);
        // Passing the widget id on the adapter intent tells the list service which widget's rows
        // to build.
        IntentHelper.putIntExtraWithUri(sIntent1, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);

        // [변수] 전달할 Intent 설정
        views.setRemoteAdapter(R.id.list, sIntent1);

        // [변수] Intent Broadcast
        final Intent clickIntent = new Intent(context, WidgetStationThree.class);
        clickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_LIST3");
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appId);
        // The intent's URI form becomes its data so the template PendingIntent is distinct per
        // widget; extras alone would not separate them.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // The template must be mutable so each row's fill-in extras, including the bundle read in
        // onReceive, can be merged in.
        int clickFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        final PendingIntent clickPI = PendingIntent.getBroadcast(context, appId, clickIntent, clickFlags);


        views.setPendingIntentTemplate(R.id.list, clickPI);

        final Intent reLoadIntent = new Intent(context, WidgetStationThree.class);
        reLoadIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_RELOAD3");

        IntentHelper.putIntExtraWithUri(reLoadIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);
        // The request code is shared with the other two broadcasts, but the actions differ, so
        // none replaces another.
        views.setOnClickPendingIntent(R.id.ibReRoad, PendingIntent.getBroadcast(context, appId, reLoadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


        final Intent onceClickIntent = new Intent(context, WidgetStationThree.class);
        onceClickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_START3");
        IntentHelper.putIntExtraWithUri(onceClickIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);
        views.setOnClickPendingIntent(R.id.tvStationTitle, PendingIntent.getBroadcast(context, appId, onceClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


        // This key is the one the color screen writes and the deletion branch in onReceive
        // removes.
        final StopInfo stopInfo = (StopInfo) PrefsStore.load(context, "widget_pref_" + appId);

        if (stopInfo != null) {
            // If hasValue rejects the string, the color falls back to #00ffffff, which has alpha
            // 0. Color.parseColor throws IllegalArgumentException on a non-empty string it cannot
            // read, which ends this redraw.
            int bgColor = BusTextUtils.hasValue(stopInfo.titleColor) ?
                    Color.parseColor(stopInfo.titleColor):
                    Color.parseColor("#00ffffff");

            int contentColor = BusTextUtils.hasValue(stopInfo.contentColor) ?
                    Color.parseColor(stopInfo.contentColor):
                    Color.parseColor("#00ffffff");

            // The title color paints both the reload button and the title; the content color
            // paints the list.
            views.setInt(R.id.ibReRoad, "setBackgroundColor", bgColor);
            views.setInt(R.id.tvStationTitle, "setBackgroundColor", bgColor);
            views.setInt(R.id.list, "setBackgroundColor", contentColor);

            // The parts are, in order: the name, an opening bracket, the code as text, the label
            // and a closing bracket, with an empty or null name or label given as an empty string.
            views.setTextViewText(R.id.tvStationTitle,
                    IntentHelper.joinStrings(TextUtils.isEmpty(stopInfo.name)?"":stopInfo.name,
                            "[", BusTextUtils.toText(stopInfo.code), TextUtils.isEmpty(stopInfo.label)?"":stopInfo.label, "]"));

        } else {
            // With no stored record, only the error message is shown; colors and title stay unset.
            views.setViewVisibility(R.id.tvMessage, View.VISIBLE);
            views.setTextViewText(R.id.tvMessage, context.getString(R.string.widget_error));
        }

        // [변수] 적용
        if (appId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            appWidgetManager.updateAppWidget(appId, views);
        }
    }

    /*
     * ----------------------------------------------
     *  onReceive
     * ----------------------------------------------
     *  [param1] Context context
     *  [param2] Intent intent
     * ----------------------------------------------
     */
    @Override public void onReceive(Context context, Intent intent) {
        // Without the id extra the value is invalid, and only super.onReceive handles the
        // broadcast.
        final int widgetId  = (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
        final String action = intent.getAction();

        // Update and options-changed broadcasts go straight to super.onReceive, which dispatches
        // them to onUpdate and onAppWidgetOptionsChanged.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID && !AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) && !AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)) {

            // 위젯 삭제 처리
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                // The system deletion broadcast holds one id in EXTRA_APPWIDGET_ID, and
                // super.onReceive still calls onDeleted afterwards.
                PrefsStore.remove(context, "widget_pref_" + widgetId);
            }
            else if ("example.busdev.y2014.mivovan.widget.ACTION_RELOAD3".equals(action)) {
                final AppWidgetManager wm = AppWidgetManager.getInstance(context);
                // Only the list's data is reloaded through its factory; the title bar keeps its
                // current text and colors.
                wm.notifyAppWidgetViewDataChanged(widgetId, R.id.list);
            }

            // 목록 항목 클릭 시 노선 화면 실행
            else if ("example.busdev.y2014.mivovan.widget.ACTION_LIST3".equals(action)) {
                // Row taps deliver the bundle through their fill-in intent; a broadcast lacking it
                // is ignored here.
                if (intent.hasExtra("bundle")) {
                    final Bundle bundle     = intent.getBundleExtra("bundle");
                    final int appId         = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    final StopInfo stopInfo = (StopInfo) bundle.getParcelable("VO");

                    if (!BusTextUtils.isEmpty(stopInfo)) {
                        if (TextUtils.isEmpty(stopInfo.routeId)) {
                            // With no route id, the user sees a toast and no screen opens.
                            Toast.makeText(context, R.string.msg_route_info_no, Toast.LENGTH_SHORT).show();
                        } else {
                            final Intent startActivity = new Intent(context, RouteRealMain.class);
                            startActivity.setAction(Intent.ACTION_MAIN);
                            // Starting an activity from a receiver context needs NEW_TASK;
                            // CLEAR_TOP removes any activities above an existing RouteRealMain.
                            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            final StopInfo stopInfo2 = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);
                            // A missing widget record redraws the widget into its error state
                            // instead of opening the route screen.
                            if (stopInfo2 == null) {
                                this.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                            } else {
                                // The widget's stop record is attached to the tapped route as its
                                // station before launch.
                                stopInfo.station = stopInfo2;
                                startActivity.putExtra("VO", (Parcelable) stopInfo);
                                context.startActivity(startActivity);
                            }
                        }
                    }
                }
            }

            // 정류장 화면 실행
            else if ("example.busdev.y2014.mivovan.widget.ACTION_START3".equals(action)) {
                final StopInfo stopInfo = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);

                // As with row taps, a missing record leads to a redraw into the error state.
                if (stopInfo == null) {
                    updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                } else {
                    final Intent startActivity = new Intent(context, StationReal.class);
                    startActivity.setAction(Intent.ACTION_MAIN);
                    startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity.putExtra("VO", (Parcelable) stopInfo);
                    context.startActivity(startActivity);
                }
            }
        }

        // [변수] Default 처리
        super.onReceive(context, intent);

    }

    /**
     * These lifecycle overrides only pass through to AppWidgetProvider.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {

        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
    }
}
