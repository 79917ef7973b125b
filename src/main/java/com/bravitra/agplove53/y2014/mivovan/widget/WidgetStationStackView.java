/*
 * Draws a home-screen widget that shows one saved stop's title bar above a list fed by
 * WidgetStationStackViewService, and turns taps on it into app screens. onUpdate redraws each
 * given widget through updateWidget, which reads the StopInfo stored under widget_pref_ plus the
 * widget id and applies that record's colors and title. The three click PendingIntents built there
 * come back to onReceive as ACTION_*4 broadcasts: reload refreshes the list, a row tap opens the
 * route screen, and a title tap opens the stop screen. A deleted widget's stored record is
 * removed.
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

public class WidgetStationStackView extends AppWidgetProvider {

    /*
     * ----------------------------------------------
     *  onUpdate : 각 위젯 갱신
     * ----------------------------------------------
     */
    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is drawn on its own; an empty array draws nothing.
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

        // A new RemoteViews is built on every call and replaces the widget's whole view, so every
        // click target and color is set again here.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_widget_station_stackview);
        views.setEmptyView(R.id.list, R.id.tvMessage);

        final Intent sIntent1 = new Intent(context, WidgetStationStackViewService.class);
        // The adapter intent passes this widget's id to the list service, so its factory knows
        // which widget it serves.
        IntentHelper.putIntExtraWithUri(sIntent1, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);

        // [변수] 전달할 Intent 설정
        views.setRemoteAdapter(R.id.list, sIntent1);

        // [변수] Intent Broadcast
        final Intent clickIntent = new Intent(context, WidgetStationStackView.class);
        clickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_LIST4");
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appId);
        // Putting the intent's own URI form into its data makes the template differ from widget to
        // widget, because extras alone do not make PendingIntents distinct.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_MUTABLE lets each row's fill-in extras, such as the bundle read in onReceive, be
        // merged into this template.
        int clickFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        final PendingIntent clickPI = PendingIntent.getBroadcast(context, appId, clickIntent, clickFlags);


        views.setPendingIntentTemplate(R.id.list, clickPI);

        final Intent reLoadIntent = new Intent(context, WidgetStationStackView.class);
        reLoadIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_RELOAD4");

        IntentHelper.putIntExtraWithUri(reLoadIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);
        // All three broadcasts use appId as the request code; their different actions keep them
        // apart.
        views.setOnClickPendingIntent(R.id.ibReRoad, PendingIntent.getBroadcast(context, appId, reLoadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


        final Intent onceClickIntent = new Intent(context, WidgetStationStackView.class);
        onceClickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_START4");
        IntentHelper.putIntExtraWithUri(onceClickIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, appId, 1);
        views.setOnClickPendingIntent(R.id.tvStationTitle, PendingIntent.getBroadcast(context, appId, onceClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


        // The color screen saves to this same key, and the deleted branch of onReceive removes it.
        final StopInfo stopInfo = (StopInfo) PrefsStore.load(context, "widget_pref_" + appId);

        if (stopInfo != null) {
            // When hasValue rejects the stored string, the color falls back to transparent
            // #00ffffff. A non-empty string that Color.parseColor cannot read throws
            // IllegalArgumentException, which stops the redraw.
            int bgColor = BusTextUtils.hasValue(stopInfo.titleColor) ?
                    Color.parseColor(stopInfo.titleColor):
                    Color.parseColor("#00ffffff");

            int contentColor = BusTextUtils.hasValue(stopInfo.contentColor) ?
                    Color.parseColor(stopInfo.contentColor):
                    Color.parseColor("#00ffffff");


            // The reload button and the title share the title color, and the list gets the content
            // color.
            views.setInt(R.id.ibReRoad, "setBackgroundColor", bgColor);
            views.setInt(R.id.tvStationTitle, "setBackgroundColor", bgColor);
            views.setInt(R.id.list, "setBackgroundColor", contentColor);

            // The title is joined from the name, an opening bracket, the code text, the label and
            // a closing bracket, with an empty or null name or label passed as an empty string.
            views.setTextViewText(R.id.tvStationTitle,
                    IntentHelper.joinStrings(TextUtils.isEmpty(stopInfo.name)?"":stopInfo.name,
                            "[", BusTextUtils.toText(stopInfo.code), TextUtils.isEmpty(stopInfo.label)?"":stopInfo.label, "]"));

        } else {
            // Without a record, the message view shows the error text and no colors or title are
            // applied.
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
        // Broadcasts without a widget id extra get only the default handling at the end.
        final int widgetId  = (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
        final String action = intent.getAction();

        // Update and options-changed broadcasts are left to super.onReceive, which routes them to
        // onUpdate and onAppWidgetOptionsChanged.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID && !AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) && !AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)) {

            // 위젯 삭제 처리
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                // The system deletion broadcast carries the single id in EXTRA_APPWIDGET_ID;
                // super.onReceive below still calls onDeleted afterwards.
                PrefsStore.remove(context, "widget_pref_" + widgetId);
            }
            else if ("example.busdev.y2014.mivovan.widget.ACTION_RELOAD4".equals(action)) {
                final AppWidgetManager wm = AppWidgetManager.getInstance(context);
                // Makes the host rerun the list factory's data load for this widget; the title and
                // colors are not redrawn.
                wm.notifyAppWidgetViewDataChanged(widgetId, R.id.list);
            }

            // 목록 항목 클릭 시 노선 화면 실행
            else if ("example.busdev.y2014.mivovan.widget.ACTION_LIST4".equals(action)) {
                // The bundle comes from the tapped row's fill-in intent; without it, the tap is
                // ignored here.
                if (intent.hasExtra("bundle")) {
                    final Bundle bundle     = intent.getBundleExtra("bundle");
                    final int appId         = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    final StopInfo stopInfo = (StopInfo) bundle.getParcelable("VO");

                    if (!BusTextUtils.isEmpty(stopInfo)) {
                        // A row without a route id shows a toast and opens nothing.
                        if (TextUtils.isEmpty(stopInfo.routeId)) {
                            Toast.makeText(context, R.string.msg_route_info_no, Toast.LENGTH_SHORT).show();
                        } else {
                            final Intent startActivity = new Intent(context, RouteRealMain.class);
                            startActivity.setAction(Intent.ACTION_MAIN);
                            // NEW_TASK is required to start an activity from a receiver context,
                            // and CLEAR_TOP drops any activities stacked above an existing
                            // RouteRealMain.
                            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            final StopInfo stopInfo2 = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);
                            // If the widget's own record is gone, the widget is redrawn into its
                            // error state instead of opening the route.
                            if (stopInfo2 == null) {
                                this.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                            } else {
                                // The tapped route record is launched with the widget's stop
                                // attached as its station.
                                stopInfo.station = stopInfo2;
                                startActivity.putExtra("VO", (Parcelable) stopInfo);
                                context.startActivity(startActivity);
                            }
                        }
                    }
                }
            }

            // 정류장 화면 실행
            else if ("example.busdev.y2014.mivovan.widget.ACTION_START4".equals(action)) {
                final StopInfo stopInfo = (StopInfo) PrefsStore.load(context, "widget_pref_" + widgetId);

                // This is the same fallback as a row tap: with no stored record, the widget is
                // redrawn into its error state.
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
     * These overrides only delegate to AppWidgetProvider; a resize causes no extra redraw here.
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
