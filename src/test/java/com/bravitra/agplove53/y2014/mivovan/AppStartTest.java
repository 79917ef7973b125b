/*
 * Starts StandIn with BusServer's default data, launches the single activity the manifest marks as
 * launcher, and draws its window together with the consent dialog into one PNG. The dialog has its
 * own window outside the activity's decor view, so it is drawn onto the same canvas in a second
 * pass. stop() runs after the test so StandIn does not outlive it.
 */
package com.bravitra.agplove53.y2014.mivovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import transit.bus.StandIn;

/** The start: the bus stand-in on loopback, then the manifest's launcher activity, drawn to target/screenshots/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
	@After
	public void stop() {
		StandIn.stop();
	}

	@Test
	public void launcherScreenStartsAndIsDrawn() throws Exception {
		StandIn.start(busserver.BusServer.defaultData());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// Exactly one launcher activity must match; the intent is then made explicit with that
		// class, and the class is loaded by its manifest name.
		assertEquals(1, found.size());
		launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

		View root = screen.getWindow().getDecorView();
		// setup() has laid out the decor view, so its size is the configured screen: 360dp × 640dp
		// at xhdpi (2×) gives 720 × 1280 pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the first start asks for consent", dialog != null && dialog.isShowing());
		View dialogView = dialog.getWindow().getDecorView();
		// Centres the dialog on the screen: a 600-pixel-wide dialog on a 720-pixel screen is
		// shifted right by 60.
		canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
		dialogView.draw(canvas);

		File out = new File("target/screenshots/start.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality of 100 is ignored; a non-empty file is the only
			// check made on the image.
			picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		assertTrue(out.length() > 0);
	}
}
