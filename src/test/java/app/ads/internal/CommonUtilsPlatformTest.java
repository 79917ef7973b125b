/*
 * Tests CommonUtils' static calls and its INSTANCE's interface methods under Robolectric: resource
 * lookups, camera updates through a static maps delegate, seek-table and ID3 parsing over
 * hand-built byte buffers, an async connection, handler creation and a task continuation. Two
 * static fields, the camera delegate and hc.b2_2.z, change what the calls do, so reset nulls both
 * after each test. Log text is read back through ShadowLog by tag, and a tag with no entries makes
 * lastLog throw.
 */
package app.ads.internal;

import static app.ads.internal.CommonUtils.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// CommonUtils calls that reach Android, the maps delegate, byte parsers, and its interface methods.
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsPlatformTest {
   private final Context app = RuntimeEnvironment.getApplication();

   @After
   public void reset() {
      cameraUpdateDelegate = null;
      hc.b2_2.z = null;
   }

   private static String lastLog(String tag) {
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
      return logs.get(logs.size() - 1).msg;
   }

   @Test
   public void googleAppIdIsLookedUpInTheGivenPackageOrTheAppsOwn() {
      String[] asked = new String[1];
      Resources base = app.getResources();
      // Resources that record which package was asked and know google_app_id as a string only in
      // com.x.
      Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
         @Override
         public int getIdentifier(String name, String type, String pkg) {
            asked[0] = pkg;
            return (name + type + pkg).equals("google_app_idstringcom.x") ? 0x7f0f0001 : 0;
         }

         @Override
         public String getString(int id) {
            return "1:42:android:ab";
         }
      };
      Context context = new ContextWrapper(app) {
         @Override
         public Resources getResources() {
            return res;
         }
      };
      assertEquals("1:42:android:ab", getGoogleAppId(context, null, "com.x"));
      // An empty package falls back to the app's own package, where the fake has no id, so the
      // answer is null.
      assertNull(getGoogleAppId(context, null, ""));
      assertEquals(app.getPackageName(), asked[0]);
      assertNull(getGoogleAppId(app, null, null));
      // A null context throws rather than returning null.
      assertThrows(NullPointerException.class, () -> getGoogleAppId(null, null, "com.x"));
   }

   @Test
   public void cameraUpdatesGoThroughTheDelegate() {
      assertEquals("CameraUpdateFactory is not initialized",
            assertThrows(NullPointerException.class, () -> zoomTo(3f)).getMessage());
      IObjectWrapper wrapped = Binder::new;
      // answers every call, and fails with RemoteException when the first argument is null
      cameraUpdateDelegate = (ICameraUpdateFactoryDelegate)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (proxy, method, args) -> {
               // A null first argument makes the delegate throw RemoteException; any other call
               // returns the same wrapper.
               if(args[0] == null) {
                  throw new RemoteException("gone");
               }
               return wrapped;
            });
      LatLng seoul = new LatLng(37.56, 126.97);
      assertSame(wrapped, zoomTo(7f).wrapper);
      assertSame(wrapped, newLatLng(seoul).wrapper);
      assertSame(wrapped, newLatLngZoom(seoul, 12f).wrapper);
      // newLatLngZoom checks latLng before the delegate, since the delegate would otherwise have
      // answered with RemoteException.
      assertEquals("latLng must not be null",
            assertThrows(NullPointerException.class, () -> newLatLngZoom(null, 1f)).getMessage());
      // newLatLngBounds passes null on, and the delegate's RemoteException comes back wrapped in
      // RuntimeRemoteException as its cause.
      assertEquals("gone", assertThrows(RuntimeRemoteException.class, () -> newLatLngBounds(null, 5)).getCause().getMessage());
      assertThrows(RuntimeRemoteException.class, () -> newLatLngBounds(null, 1, 2, 3));
   }

   @Test
   public void readSeekTableReadsEntriesAndLandsAfterTheTable() {
      // Positions 100 and 200 with offsets 1000 and 2000, written as longs after a 4-byte header.
      ByteBuffer table = ByteBuffer.allocate(46).put(new byte[]{3, 0, 0, 40});
      table.putLong(100).putLong(1000).putShort((short)0).putLong(200).putLong(2000);
      SeekTable seek = readSeekTable(new ParsableByteArray(table.array()));
      assertArrayEquals(new long[]{100, 200}, seek.positions);
      assertArrayEquals(new long[]{1000, 2000}, seek.offsets);
      // a position of -1 ends the table early
      ByteBuffer cut = ByteBuffer.allocate(41).put(new byte[]{3, 0, 0, 36}).putLong(7).putLong(70).putShort((short)0);
      ParsableByteArray data = new ParsableByteArray(cut.putLong(-1L).array());
      seek = readSeekTable(data);
      assertArrayEquals(new long[]{7}, seek.positions);
      assertArrayEquals(new long[]{70}, seek.offsets);
      // The reader lands at 40, after the whole table, rather than at 30 just past the -1.
      assertEquals(40, data.position);
   }

   /**
    * Builds an ID3 tag with one 12-byte frame per id (4-byte id, size 2, zero flags, 2-byte body);
    * the header's last byte carries the frames' total size.
    */
   private static ExtractorInput id3(String... frameIds) {
      ByteBuffer tag = ByteBuffer.allocate(10 + 12 * frameIds.length);
      tag.put("ID3".getBytes()).put(new byte[]{3, 0, 0, 0, 0, 0, (byte)(12 * frameIds.length)});
      for(String id : frameIds) {
         tag.put(id.getBytes()).putInt(2).putShort((short)0).putShort((short)0x4142);
      }
      ByteBuffer input = (ByteBuffer)tag.flip();
      // The input reads exactly length bytes, or returns false when fewer remain.
      return (target, offset, length) -> input.remaining() >= length && input.get(target, offset, length) != null;
   }

   @Test
   public void peekMetadataGivesEntriesOnlyWhenParsedAndFound() {
      // Two parsed frames give two entries; without parsing, with no frames, or with unreadable
      // input the result is null.
      assertEquals(2, peekMetadata(id3("TIT2", "TPE1"), true).entries.length);
      assertNull(peekMetadata(id3("TIT2", "TPE1"), false));
      assertNull(peekMetadata(id3(), true));
      assertNull(peekMetadata((target, offset, length) -> false, true));
   }

   @Test
   public void connectAsyncStartsTheClientAndItsFutureFailsWithoutTheService() {
      Future future = connectAsync(app, new AdCacheRequest());
      assertNotNull(((AdCacheFuture)future).connection.client);
      // With no service to bind to, the future fails within five seconds with an IOException as
      // its cause.
      ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
      assertTrue(e.getCause() instanceof IOException);
   }

   @Test
   public void createHandlerDependsOnTheSharedField() {
      // While hc.b2_2.z is null the handler is an hc.b2_2; once it is set, an s2.b_2.
      assertTrue(createHandler() instanceof hc.b2_2);
      hc.b2_2.z = new Object();
      assertTrue(createHandler() instanceof s2.b_2);
   }

   @Test
   public void interfaceMethods() throws Exception {
      CommonUtils utils = INSTANCE;
      // lookup resolves a literal address to a one-element list and rejects null.
      assertEquals(List.of(InetAddress.getByName("127.0.0.1")), utils.lookup("127.0.0.1"));
      assertThrows(NullPointerException.class, () -> utils.lookup(null));
      assertEquals(3, utils.createExtractors(null, null).length);
      // createExtractors gives three extractors and builds new ones on each call.
      assertNotSame(utils.createExtractors()[0], utils.createExtractors()[0]);
      assertEquals(-1, utils.get());
      KeyAgreement ecdh = (KeyAgreement)utils.getInstance("ECDH", null);
      assertEquals("ECDH", ecdh.getAlgorithm());
      // getInstance honours a given provider and throws for an unknown algorithm.
      assertSame(ecdh.getProvider(), ((KeyAgreement)utils.getInstance("ECDH", ecdh.getProvider())).getProvider());
      assertThrows(NoSuchAlgorithmException.class, () -> utils.getInstance("NoSuchAgreement", null));
      boolean[] ran = {false};
      utils.accept((d4.n_2)() -> ran[0] = true);
      assertTrue(ran[0]);
      JSONObject signals = new JSONObject().put("a", 1);
      // apply returns the same JSON object and logs it under Ads, indented by two spaces.
      assertSame(signals, utils.apply(signals));
      assertEquals("{\n  \"a\": 1\n}", lastLog("Ads"));
   }

   @Test
   public void continuationGivesTheBundleOrThrowsServiceNotAvailable() throws Exception {
      Bundle bundle = new Bundle();
      assertSame(bundle, INSTANCE.then(Tasks.forResult(bundle)));
      // Rpc logging is opened to DEBUG before the failing call whose message the last line checks.
      ShadowLog.setLoggable("Rpc", Log.DEBUG);
      Exception cause = new Exception("boom");
      // A failed task becomes an IOException named SERVICE_NOT_AVAILABLE that keeps the original
      // exception as its cause.
      IOException e = assertThrows(IOException.class, () -> INSTANCE.then(Tasks.forException(cause)));
      assertEquals("SERVICE_NOT_AVAILABLE", e.getMessage());
      assertSame(cause, e.getCause());
      assertEquals("Error making request: java.lang.Exception: boom", lastLog("Rpc"));
   }
}
