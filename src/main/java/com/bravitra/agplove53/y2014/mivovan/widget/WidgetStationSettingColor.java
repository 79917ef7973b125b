/*
 * Lets the user pick title and list background colors for one home-screen widget and stores them
 * in that widget's saved StopInfo. When the widget's provider class name contains WidgetBookMark,
 * onCreate first stores a blank record, draws the bookmark layout with its list adapter and click
 * broadcasts, and returns RESULT_OK with the widget id. Each picker callback updates both a color
 * field and its preview view. Save loads the stored record, replaces its two color strings, writes
 * it back and asks the widget's own provider to redraw before the activity finishes.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import cc.ColorHelper;
import cc.ColorFormat;
import cc.ColorPickerDialog;
import cc.OnColorPickedListener;

import com.bravitra.agplove53.y2014.mivovan.R;

import dc.ColorOrder;

import base.BaseActivity;

import fc.ColorDefaults;

import app.mivovan.handlers.IntentHelper;

import util.BusTextUtils;
import util.LocaleWrapper;
import xb.PrefsStore;

import model.StopInfo;

/*
 * ###################################################################
 *  ++.  StationReal [widget] 배경, 글자 색상 설정
 * ###################################################################
 */
public class WidgetStationSettingColor extends BaseActivity implements View.OnClickListener {

    /**
     * Previews of the widget's title bar and list background; tapping either one opens a color
     * picker.
     */
    public TextView titleView, contentView;
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID; // [변수] WidgetId
    /**
     * ARGB ints; 0x00FFFFFF has alpha 0, so both previews start fully transparent, and btnInit
     * returns to this value.
     */
    public int titleColor = 0x00FFFFFF, contentColor = 0x00FFFFFF;

    /**
     * The locale wrapper must be applied at attach time, so resources resolved later in onCreate
     * use the locale returned by getLanguage.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base, BusTextUtils.getLanguage(base)));
    }


    /**
     * applyTheme runs before super.onCreate and setContentView, so whatever it sets on this
     * activity is in place before the layout is inflated.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        BusTextUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        // [변수] Setting contentView
        setContentView(R.layout.activity_widget_station_setting_color);

        // [변수] Toast 초기화
        Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // [변수] WidgetId 취득
        if (getIntent().hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            // The extra is read only when present, so a launch without it leaves widgetId invalid
            // and skips the widget setup below.
            this.widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            String widgetClassName = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId).provider.getClassName();
            // Only bookmark widgets are set up here; storing a blank record first gives Save a
            // record to load and fill later.
            if (widgetClassName.contains("WidgetBookMark")) {
                PrefsStore.save(this, new StopInfo(), "widget_pref_" + widgetId);

                final RemoteViews views = new RemoteViews(getPackageName(), R.layout.activity_widget_bookmark);

                views.setEmptyView(R.id.list, R.id.tvMessage);

                final Intent sIntent1 = new Intent(this, WidgetBookMarkService.class);
                IntentHelper.putIntExtraWithUri(sIntent1, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);

                views.setRemoteAdapter(R.id.list, sIntent1);

                Intent clickIntent = new Intent(this, WidgetBookMark.class);
                clickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_LIST5");
                IntentHelper.putIntExtraWithUri(clickIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);
                // FLAG_MUTABLE lets each list row's fill-in intent be merged into this template,
                // and using widgetId as the request code keeps one widget's broadcasts from
                // replacing another's.
                int clickFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                views.setPendingIntentTemplate(R.id.list, PendingIntent.getBroadcast(this, widgetId, clickIntent, clickFlags));


                Intent reLoadIntent = new Intent(this, WidgetBookMark.class);
                reLoadIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_RELOAD5");

                IntentHelper.putIntExtraWithUri(reLoadIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);
                // This shares its request code with the list template, but its different action
                // keeps the two PendingIntents distinct.
                views.setOnClickPendingIntent(R.id.ibReRoad, PendingIntent.getBroadcast(this, widgetId, reLoadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


                Intent onceClickIntent = new Intent(this, WidgetBookMark.class);
                onceClickIntent.setAction("example.busdev.y2014.mivovan.widget.ACTION_START5");
                IntentHelper.putIntExtraWithUri(onceClickIntent, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId, 1);
                views.setOnClickPendingIntent(R.id.tvStationTitle, PendingIntent.getBroadcast(this, widgetId, onceClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

                AppWidgetManager.getInstance(this).updateAppWidget(widgetId, views);

                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // RESULT_OK carrying the id tells the widget host that configuration succeeded;
                // for other providers no result is set here.
                setResult(RESULT_OK, resultValue);
            }
        }


        titleView = findViewById(R.id.tvTitle);
        titleView.setOnClickListener(this);
        contentView = findViewById(R.id.tvContent);
        contentView.setOnClickListener(this);

        // The previews start from the field values; no stored color is read back into them.
        titleView.setBackgroundColor(titleColor);
        contentView.setBackgroundColor(contentColor);

        // [변수] Save Button 초기화
        AppCompatButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // [변수] Default Button 초기화
        AppCompatButton btnDefault = findViewById(R.id.btnInit);
        btnDefault.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        backHandler.onBackPressed();
        overridePendingTransition(R.anim.b_1_front_in, R.anim.b_2_right_out);
    }

    /** Asks the widget's own provider to redraw it from its stored record. */
    public static void redraw(Context context, int widgetId) {
        // Sends an explicit ACTION_APPWIDGET_UPDATE to the widget's own provider with a
        // one-element id array, so only that provider's onUpdate runs, and only for this widget.
        // In WidgetStationStackView and WidgetStationThree, that path reloads the stored record
        // and reapplies its colors and title.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setComponent(AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId).provider);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
        context.sendBroadcast(update);
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog f;
        int color = ColorDefaults.initialColor;
        switch (v.getId()) {
            case R.id.btnInit:
                // Reset changes only the fields and previews; nothing is stored until Save.
                titleColor = 0x00FFFFFF;
                contentColor = 0x00FFFFFF;
                titleView.setBackgroundColor(titleColor);
                contentView.setBackgroundColor(contentColor);
                break;
            case R.id.btnSave:
                // This is a read-modify-write: the rest of the stored record is kept and only the
                // two color strings change.
                StopInfo stopInfo = (StopInfo) PrefsStore.load(WidgetStationSettingColor.this, "widget_pref_" + widgetId);
                // The string written here is what the widget providers later pass to
                // Color.parseColor.
                stopInfo.titleColor = ColorHelper.toColorString(titleColor, true);
                stopInfo.contentColor = ColorHelper.toColorString(contentColor, true);
                PrefsStore.save(WidgetStationSettingColor.this, stopInfo, "widget_pref_" + widgetId);
                // The widget's own provider redraws it with the saved colors at once.
                redraw(this, widgetId);
                finish();
                overridePendingTransition(R.anim.b_1_front_in, R.anim.b_2_right_out);
                break;
            case R.id.tvTitle:
                // The picker opens on the current title color, in ARGB order with hex entry.
                color = titleColor;

                f = new ColorPickerDialog();
                f.setArguments(ColorPickerDialog.createArguments(color, ColorOrder.ARGB, ColorFormat.HEX, true));
                f.listener = new OnColorPickedListener(){
                    @Override
                    public void onColorPicked(int color) {
                        // A picked color only updates the field and the preview; it is persisted
                        // on Save.
                        titleColor = color;
                        titleView.setBackgroundColor(titleColor);
                    }
                };
                f.show(getSupportFragmentManager(), "tvTitleColorOMaticDialog");
                break;
            case R.id.tvContent:
                color = contentColor;

                f = new ColorPickerDialog();
                f.setArguments(ColorPickerDialog.createArguments(color, ColorOrder.ARGB, ColorFormat.HEX, true));
                f.listener = new OnColorPickedListener(){
                    @Override
                    public void onColorPicked(int color) {
                        contentColor = color;
                        contentView.setBackgroundColor(contentColor);
                    }
                };
                f.show(getSupportFragmentManager(), "tvContentColorOMaticDialog");
                break;
        }
    }
}
