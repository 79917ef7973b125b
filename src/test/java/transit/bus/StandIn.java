package transit.bus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.os.Looper;

import busserver.BusServer;
import data.AppState;

/** Test helper: runs the bus stand-in and installs its database the way the app does. */
public final class StandIn {
	private StandIn() {
	}

	/** Starts the stand-in on data, points bus.api.server at it. */
	public static void start(String data) throws Exception {
		BusServer.start(0, data);
		System.setProperty(HttpApiClient.SERVER_PROPERTY, BusServer.url());
	}

	/** Downloads new_info.zip and unzips new_info.db into dir, which becomes AppState.databasePath. */
	public static void installDatabase(File dir) throws Exception {
		File zip = new File(dir, "new_info.zip");
		HttpApiClient.download("http://bus.asan.go.kr/new_info.zip", zip);
		AppState.databasePath = new File(dir, "new_info.db").getPath();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				if (e.getName().equals("new_info.db")) {
					try (OutputStream out = new FileOutputStream(AppState.databasePath)) {
						in.transferTo(out);
					}
				}
			}
		}
	}

	/** Runs the main looper, and lets background work go on, until done holds (at most about 5 s); false if it never does. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	public static void stop() {
		BusServer.stop();
		System.clearProperty(HttpApiClient.SERVER_PROPERTY);
		AppState.databasePath = null;
	}
}
