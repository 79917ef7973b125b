/*
 * Places the station and bookmark app widgets on Robolectric's widget manager and checks several
 * things against a BusServer. These are what the widgets draw, the rows their RemoteViews services
 * build, and what tapping rows, titles and the reload button starts. It also checks how the colour
 * settings screen saves colours and applies them. Each widget's record sits in PrefsStore under
 * "widget_pref_" plus its id, written by the tests before updates are sent. ReloadShadow replaces
 * the manager's shadow for the whole class so reload requests can be counted, and setUp empties
 * its static list. Rows are tapped as a host does it, by sending the list's PendingIntent template
 * with the row's fill-in intent.
 */
package com.bravitra.agplove53.y2014.mivovan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;
import com.bravitra.agplove53.y2014.mivovan.R;
import com.bravitra.agplove53.y2014.mivovan.RouteRealMain;
import com.bravitra.agplove53.y2014.mivovan.StationReal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.mivovan.handlers.IntentHelper;
import busserver.BusServer;
import model.StopInfo;
import xb.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ReloadShadow.class)
public class WidgetsTest {

	/** Records the reloads that Robolectric's manager drops. */
	@Implements(AppWidgetManager.class)
	public static class ReloadShadow extends ShadowAppWidgetManager {
		/**
		 * Static because Robolectric creates the shadow, not the test. It records the widget id
		 * for a reload of R.id.list and -1 for any other view, so a reload of the wrong view fails
		 * the List.of(id) checks.
		 */
		static final List<Integer> reloaded = new ArrayList<>();

		@Implementation
		protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
			reloaded.add(viewId == R.id.list ? appWidgetId : -1);
		}
	}

	/**
	 * Runs per test, after Robolectric has created the application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() throws Exception {
		// start(0) takes any free port and returns the number, which goes into the address on
		// 127.0.0.1.
		System.setProperty("bus.api.server", "http://127.0.0.1:" + BusServer.start(0));
		// The shadow of the application's manager. Screens have their own, so colourScreen binds
		// widgets in both.
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		ReloadShadow.reloaded.clear();
	}

	@After
	public void tearDown() {
		BusServer.stop();
		System.clearProperty("bus.api.server");
	}

	private static StopInfo station() {
		// Every call returns a new record. Name, code and label give the expected title: "Baebang"
		// + "[" + "30201" + " stn" + "]" is Baebang[30201 stn].
		StopInfo s = new StopInfo();
		s.stationId = "288000201";
		s.name = "Baebang";
		s.code = "30201";
		s.label = " stn";
		return s;
	}

	private void update(AppWidgetProvider provider, int id) {
		// Delivered straight to onReceive, as the update broadcast would be, for this one id.
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
	}

	private String text(int id, int viewId) {
		// getViewFor returns the views last applied for that widget id.
		return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
	}

	/** The factory of the widget's list, built from the adapter intent the providers set, loaded as the host loads it. */
	private RemoteViewsFactory factory(int id, Class<? extends android.widget.RemoteViewsService> service) {
		Intent intent = new Intent(app, service);
		// The id is put on the intent the way the providers put it, so the service builds the
		// factory for this widget.
		IntentHelper.putIntExtraWithUri(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, id, 1);
		RemoteViewsFactory f = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
		f.onCreate();
		// Rows are loaded here, after onCreate as the host calls them; noServerGivesNoRows depends
		// on this call doing the load.
		f.onDataSetChanged();
		return f;
	}

	/** A row as the host shows it, then tapped: the host sends the list's template with the row's fill-in. */
	private void tapRow(View widget, RemoteViewsFactory f, int position) throws Exception {
		RemoteViews rv = f.getViewAt(position);
		// A collection child stores its fill-in response in a view tag when applied, instead of
		// setting a click listener.
		rv.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
		// The tag under the framework's fillInIntent id holds a response object, and its
		// mFillIntent field is read by reflection.
		Object response = rv.apply(app, null).getTag(com.android.internal.R.id.fillInIntent);
		Intent fillIn = ReflectionHelpers.getField(response, "mFillIntent");
		((PendingIntent) widget.findViewById(R.id.list).getTag()).send(app, 0, fillIn);
		// Runs the broadcast and activity start that the PendingIntent triggered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void placedStationWidgetsShowErrorThenTitleAndArrivalRows() {
		// Both station widget kinds are placed with the same layout and are expected to behave
		// alike.
		Class<?>[][] kinds = {{WidgetStationThree.class, WidgetStationThreeService.class},
				{WidgetStationStackView.class, WidgetStationStackViewService.class}};
		for (Class<?>[] kind : kinds) {
			@SuppressWarnings("unchecked")
			int id = widgets.createWidget((Class<? extends AppWidgetProvider>) kind[0], R.layout.activity_widget_station_three);
			// Before any record is saved, the widget shows the error text.
			assertEquals(app.getString(R.string.widget_error), text(id, R.id.tvMessage));

			PrefsStore.save(app, station(), "widget_pref_" + id);
			update(widgets.getAppWidgetProviderFor(id), id);
			assertEquals("Baebang[30201 stn]", text(id, R.id.tvStationTitle));

			@SuppressWarnings("unchecked")
			RemoteViewsFactory f = factory(id, (Class<? extends android.widget.RemoteViewsService>) kind[1]);
			assertTrue(f.getCount() >= 2);
			// Row 0 is expected to be route 1000 arriving in 2 min.
			View row = f.getViewAt(0).apply(app, null);
			assertEquals("1000", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
			assertEquals("2 min", ((TextView) row.findViewById(R.id.tvRowDetail)).getText().toString());
		}
	}

	@Test
	public void noServerGivesNoRows() {
		int id = widgets.createWidget(WidgetStationThree.class, R.layout.activity_widget_station_three);
		PrefsStore.save(app, station(), "widget_pref_" + id);
		// Stopped after the record is saved but before the factory loads, so the load fails and
		// yields an empty list.
		BusServer.stop();
		assertEquals(0, factory(id, WidgetStationThreeService.class).getCount());
	}

	@Test
	public void reloadRowAndTitleOpenTheirScreens() throws Exception {
		int id = widgets.createWidget(WidgetStationThree.class, R.layout.activity_widget_station_three);
		PrefsStore.save(app, station(), "widget_pref_" + id);
		update(widgets.getAppWidgetProviderFor(id), id);

		// The reload button is expected to refresh only this widget's list view, seen as exactly
		// one entry holding this id.
		widgets.getViewFor(id).findViewById(R.id.ibReRoad).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(id), ReloadShadow.reloaded);

		RemoteViewsFactory f = factory(id, WidgetStationThreeService.class);
		// Row 1 is route 100. The started screen gets a StopInfo whose nested station is the
		// widget's station.
		tapRow(widgets.getViewFor(id), f, 1);
		Intent route = shadowOf(app).getNextStartedActivity();
		assertEquals(RouteRealMain.class.getName(), route.getComponent().getClassName());
		StopInfo vo = route.getParcelableExtra("VO");
		assertEquals("100", vo.routeNo);
		assertEquals("288000201", vo.station.stationId);

		// The title opens StationReal with the widget's station as its "VO" extra.
		widgets.getViewFor(id).findViewById(R.id.tvStationTitle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent stationIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(StationReal.class.getName(), stationIntent.getComponent().getClassName());
		assertEquals("Baebang", ((StopInfo) stationIntent.getParcelableExtra("VO")).name);

		// A row without a route only says so; a widget whose record is gone redraws its error.
		Intent list = new Intent("example.busdev.y2014.mivovan.widget.ACTION_LIST3")
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		android.os.Bundle bundle = new android.os.Bundle();
		// An empty StopInfo has no route, so the list action shows the no-route toast and starts
		// nothing.
		bundle.putParcelable("VO", new StopInfo());
		new WidgetStationThree().onReceive(app, list.putExtra("bundle", bundle));
		assertEquals(app.getString(R.string.msg_route_info_no), ShadowToast.getTextOfLatestToast());

		new WidgetStationThree().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertNull(PrefsStore.load(app, "widget_pref_" + id));
		// f still holds rows loaded before the delete, so the tap reaches the provider as before;
		// only the record is gone.
		tapRow(widgets.getViewFor(id), f, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.widget_error), text(id, R.id.tvMessage));
	}

	/** The screen as the host opens it for a bound widget (the screen's context has its own manager). */
	private WidgetStationSettingColor colourScreen(int id, Class<?> provider) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, provider);
		// Bound in the application's manager for the providers, and again below in the screen's
		// manager for the screen itself.
		widgets.addBoundWidget(id, info);
		ActivityController<WidgetStationSettingColor> screen = Robolectric.buildActivity(WidgetStationSettingColor.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// Done between buildActivity and setup(), so the binding exists before the screen is
		// created.
		shadowOf(AppWidgetManager.getInstance(screen.get())).addBoundWidget(id, info);
		return screen.setup().get();
	}

	private void pick(WidgetStationSettingColor screen, int sample, String tag, int... argb) {
		// Tapping a sample opens a picker dialog fragment tagged with the sample's name plus
		// ColorOMaticDialog.
		screen.findViewById(sample).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		// "ARGB".substring(i, i + 1) yields A, R, G and B in turn, so argb[0] is alpha and argb
		// must hold at least four values. For example, 0x80, 0x12, 0x34, 0x56 gives 0x80123456.
		for (int i = 0; i < 4; i++) {
			((SeekBar) dialog.findViewById(android.R.id.content).findViewWithTag("ARGB".substring(i, i + 1))).setProgress(argb[i]);
		}
		// OK applies the colour to the sample; idling then runs the fragment's dismissal.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int background(View view) {
		// Only backgrounds set from a plain colour are ColorDrawable; any other drawable fails the
		// cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void savedColoursShowOnTheWidgetAndResetIsTransparentWhite() {
		// Any fixed id will do, since colourScreen binds the widget by hand.
		int id = 41;
		PrefsStore.save(app, station(), "widget_pref_" + id);
		WidgetStationSettingColor screen = colourScreen(id, WidgetStationThree.class);

		pick(screen, R.id.tvTitle, "tvTitleColorOMaticDialog", 0xFF, 0x12, 0x34, 0x56);
		assertEquals(0xFF123456, background(screen.titleView));
		screen.findViewById(R.id.btnInit).performClick();
		// Reset gives alpha 0 with RGB all FF, that is transparent white.
		assertEquals(0x00FFFFFF, background(screen.titleView));
		pick(screen, R.id.tvTitle, "tvTitleColorOMaticDialog", 0x80, 0x12, 0x34, 0x56);
		pick(screen, R.id.tvContent, "tvContentColorOMaticDialog", 0xFF, 0xAB, 0xCD, 0xEF);
		screen.findViewById(R.id.btnSave).performClick();

		StopInfo saved = (StopInfo) PrefsStore.load(app, "widget_pref_" + id);
		// Saved as #AARRGGBB text: alpha 0x80 with 0x12, 0x34, 0x56 gives #80123456.
		assertEquals("#80123456", saved.titleColor);
		assertEquals("#FFABCDEF", saved.contentColor);
		assertTrue(screen.isFinishing());

		shadowOf(Looper.getMainLooper()).idle(); // the save's own update, sent through the screen's manager
		View drawn = shadowOf(AppWidgetManager.getInstance(screen)).getViewFor(id);
		// The title colour goes to the station title's background and the content colour to the
		// list's background.
		assertEquals(0x80123456, background(drawn.findViewById(R.id.tvStationTitle)));
		assertEquals(0xFFABCDEF, background(drawn.findViewById(R.id.list)));
	}

	@Test
	public void bookmarkWidgetListsTheFavouriteStopsInItsColours() throws Exception {
		int id = 42;
		PrefsStore.save(app, station(), "widget_pref_" + id);
		StopInfo favourite = station();
		favourite.stationName = "배방역";
		PrefsStore.save(app, new ArrayList<>(List.of(favourite)), PrefsStore.BOOKMARKS);
		WidgetStationSettingColor screen = colourScreen(id, WidgetBookMark.class);

		// Opening the screen for a bookmark widget is expected to clear the record's stationId. It
		// is also expected to answer RESULT_OK with the widget id, as a configuration screen does.
		assertNull(((StopInfo) PrefsStore.load(app, "widget_pref_" + id)).stationId);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		shadowOf(AppWidgetManager.getInstance(screen)).getViewFor(id).findViewById(R.id.ibReRoad).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(id), ReloadShadow.reloaded);
		pick(screen, R.id.tvContent, "tvContentColorOMaticDialog", 0xFF, 0xAB, 0xCD, 0xEF);
		screen.findViewById(R.id.btnSave).performClick();
		update(new WidgetBookMark(), id); // Robolectric hands the save's update to every provider: this one alone
		View drawn = widgets.getViewFor(id);
		assertEquals(0xFFABCDEF, background(drawn.findViewById(R.id.list)));

		RemoteViewsFactory f = factory(id, WidgetBookMarkService.class);
		// Rows come from the saved bookmarks, not from the widget's own station.
		assertEquals("배방역", ((TextView) f.getViewAt(0).apply(app, null).findViewById(R.id.tvRowTitle)).getText().toString());
		tapRow(drawn, f, 0);
		Intent stop = shadowOf(app).getNextStartedActivity();
		assertEquals(StationReal.class.getName(), stop.getComponent().getClassName());
		assertEquals("288000201", ((StopInfo) stop.getParcelableExtra("VO")).stationId);
		// On the bookmark widget the title opens MainActivity, not StationReal.
		drawn.findViewById(R.id.tvStationTitle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// An empty bookmark list followed by a reload leaves no rows.
		PrefsStore.save(app, new ArrayList<StopInfo>(), PrefsStore.BOOKMARKS);
		f.onDataSetChanged(); // a reload
		assertEquals(0, f.getCount());
	}
}
