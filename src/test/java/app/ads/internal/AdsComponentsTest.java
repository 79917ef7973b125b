/*
 * Exercises classes of app.ads.internal under Robolectric: PCM conversion, listener forwarding,
 * token writing, touch messages, the MD5 holder, advertising id fetching, a binder proxy, a key
 * manager and injected factories. Several of these read static fields that the tests set, and
 * reset nulls them after each test so the next one starts from the unset state. Log text is read
 * back through ShadowLog under the Ads tag, and callbacks append to the events list, which starts
 * empty in each fresh test instance.
 */
package app.ads.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The other classes of app.ads.internal, each on input made for it.
@RunWith(RobolectricTestRunner.class)
public class AdsComponentsTest {
   /**
    * The message the factories' NullPointerException carries while a module's static field is
    * still null.
    */
   private static final String PROVIDES = "Cannot return null from a non-@Nullable @Provides method";
   private final Context app = RuntimeEnvironment.getApplication();
   private final List<String> events = new ArrayList<>();

   @After
   public void reset() {
      AdvertisingIdClient.info = null;
      ServiceModule.environment = null;
      ExecutorModule.executor = null;
   }

   /**
    * Message of the newest Ads log entry; with no entry get(-1) throws, so a call also asserts
    * that something was logged.
    */
   private static String lastLog() {
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
      return logs.get(logs.size() - 1).msg;
   }

   /**
    * Configures a converter for 48000 Hz stereo in the given encoding, converts the whole input
    * and returns the bytes produced; the output format is checked only through the sum of its
    * rate, channel count and encoding.
    */
   private static byte[] convert(int encoding, ByteBuffer input) throws Exception {
      PcmConverter converter = new PcmConverter();
      AudioFormat out = converter.configure(new AudioFormat(48000, 2, encoding));
      assertEquals(48000 + 2 + 2, out.sampleRate + out.channelCount + out.encoding);
      converter.convert(input);
      assertFalse(input.hasRemaining());
      byte[] bytes = new byte[converter.getOutput().remaining()];
      converter.getOutput().get(bytes);
      return bytes;
   }

   @Test
   public void pcmConverterMakes16BitFromEachAcceptedEncodingAndRefusesOthers() throws Exception {
      // Each input byte becomes two output bytes, low byte first: 0 gives 0x8000, -1 (255) gives
      // 0x7F00 and -128 (128) gives 0.
      assertArrayEquals(new byte[]{0, -128, 0, 127, 0, 0}, convert(3, ByteBuffer.wrap(new byte[]{0, -1, -128})));
      // From each three-byte group the upper two bytes are kept: 1,2,3 gives 2,3.
      assertArrayEquals(new byte[]{2, 3, 5, 6}, convert(536870912, ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6})));
      // Only the top two bytes of the four-byte group remain.
      assertArrayEquals(new byte[]{3, 4}, convert(805306368, ByteBuffer.wrap(new byte[]{1, 2, 3, 4})));
      // The bytes of each pair are swapped.
      assertArrayEquals(new byte[]{2, 1, 4, 3}, convert(268435456, ByteBuffer.wrap(new byte[]{1, 2, 3, 4})));
      ByteBuffer floats = ByteBuffer.allocate(12).order(ByteOrder.nativeOrder()).putFloat(0.5f).putFloat(2f).putFloat(-1f);
      // 0.5 gives 0x3FFF, 2 is clamped to 0x7FFF and -1 gives 0x8001, each written low byte first.
      assertArrayEquals(new byte[]{-1, 0x3F, -1, 0x7F, 0x01, -128}, convert(4, (ByteBuffer)floats.flip()));

      PcmConverter converter = new PcmConverter();
      // For encoding 2, getOutputFormat answers NOT_SET rather than a format, while the unknown
      // encoding 22 makes configure throw.
      assertSame(AudioFormat.NOT_SET, converter.getOutputFormat(new AudioFormat(44100, 1, 2)));
      assertThrows(UnhandledAudioFormatException.class, () -> converter.configure(new AudioFormat(44100, 1, 22)));
      // convert on a converter that was never configured throws IllegalStateException.
      assertThrows(IllegalStateException.class, () -> converter.convert(ByteBuffer.allocate(4)));
   }

   @Test
   public void adListenerDelegateForwardsEachEventOrDropsIt() {
      // Events sent before any delegate is set, here a click and a video end, must be dropped
      // without throwing; the final list shows they added nothing.
      AdListenerDelegate delegate = new AdListenerDelegate();
      delegate.onAdClicked();
      delegate.onVideoEnd();
      delegate.nativeAdDelegate = new adcallbacks.AdEventListener() {
         public void onAdClicked() { events.add("clicked"); }
         public void onAdClosed() { events.add("closed"); }
         public void onAdImpression() { events.add("impression"); }
         public void onAdLeftApplication() { events.add("left"); }
         public void onAdOpened() { events.add("opened"); }
         public void onErrorCode(int code) { events.add("error " + code); }
      };
      delegate.adLoadedDelegate = () -> events.add("loaded");
      delegate.appEventDelegate = (name, extras) -> events.add("app " + name + extras.size());
      delegate.customEventDelegate = (a, b) -> events.add("custom " + a + b);
      delegate.fullScreenDelegate = () -> events.add("finish");
      // onVideoEnd reaches its listener through a VideoEventRelay rather than a direct callback.
      VideoEventRelay relay = new VideoEventRelay();
      relay.listeners.add(() -> events.add("video end"));
      delegate.videoDelegate = relay;
      delegate.onAdClicked();
      delegate.onAdClosed();
      delegate.onAdImpression();
      delegate.onAdLeftApplication();
      delegate.onAdLoaded();
      delegate.onAdOpened();
      delegate.onAppEvent("e", new Bundle());
      delegate.onCustomEvent("x", "y");
      delegate.onErrorCode(3);
      delegate.onFinish();
      delegate.onVideoEnd();
      // One entry per call, in call order, shows that each event reached its own delegate with its
      // arguments, e.g. the empty Bundle's size 0 in "app e0".
      assertEquals(List.of("clicked", "closed", "impression", "left", "loaded", "opened", "app e0", "custom xy", "error 3",
            "finish", "video end"), events);
   }

   @Test
   public void tokenWriterPutsMsInABundleOrAttokInPii() throws Exception {
      Bundle bundle = new Bundle();
      // Type 0 writes the token into the Bundle under ms.
      new TokenWriter("tok", 0).apply(bundle);
      assertEquals("tok", bundle.getString("ms"));
      JSONObject json = new JSONObject();
      // Type 1 writes it into the JSON under pii.attok, creating pii.
      new TokenWriter("tok", 1).apply(json);
      assertEquals("{\"pii\":{\"attok\":\"tok\"}}", json.toString());
      JSONObject empty = new JSONObject();
      // An empty token with type 2 still creates pii but adds no entry to it.
      new TokenWriter("", 2).apply(empty);
      assertEquals("{\"pii\":{}}", empty.toString());
      // When pii already holds a string, the writer leaves the object as it was and logs a failure
      // instead of throwing.
      JSONObject broken = new JSONObject().put("pii", "text");
      new TokenWriter("tok", 1).apply(broken);
      assertEquals("{\"pii\":\"text\"}", broken.toString());
      assertEquals("Failed putting attestation token.", lastLog());
   }

   @Test
   public void touchGmsgSendsAParsedTouchOrWarns() {
      OverlayHandler overlay = new OverlayHandler((x, y, d) -> events.add(x + "," + y + "," + d));
      Map<String, String> params = new HashMap<>(Map.of("tx", "10", "ty", "-20", "td", "30"));
      // tx, ty and td parse as integers and reach the overlay as one event.
      TouchEventGmsgHandler.INSTANCE.handleGmsg((AdWebView)() -> overlay, params);
      // A web view without an overlay produces no event.
      TouchEventGmsgHandler.INSTANCE.handleGmsg((AdWebView)() -> null, params);
      // A fractional td fails integer parsing, so no second event is sent, and the final log line
      // is the parse warning.
      params.put("td", "3.5");
      TouchEventGmsgHandler.INSTANCE.handleGmsg((AdWebView)() -> overlay, params);
      assertEquals(List.of("10,-20,30"), events);
      assertEquals("Could not parse touch parameters from gmsg.", lastLog());
   }

   @Test
   public void md5InitializerSetsTheDigestAndReleasesTheLatch() {
      // run must set the MD5 digest and count the latch down to zero.
      new Md5Initializer().run();
      assertEquals("MD5", Md5Holder.digest.getAlgorithm());
      assertEquals(0, Md5Holder.digestLatch.getCount());
   }

   /**
    * Runs an AdIdFetcher either directly on the test's own thread, which Robolectric treats as the
    * main thread, or on a new thread joined before returning, and gives back whatever onResult or
    * onError received.
    */
   private Object fetchAdId(boolean onMainThread) throws Exception {
      Object[] seen = new Object[1];
      AdIdFetcher fetcher = new AdIdFetcher(app, new AdIdCallback() {
         public void onResult(AdvertisingIdClient.Info info) { seen[0] = info; }
         public void onError(Exception error) { seen[0] = error; }
      });
      Thread thread = onMainThread ? null : new Thread(fetcher);
      if(thread == null) {
         fetcher.run();
      } else {
         thread.start();
         thread.join();
      }
      return seen[0];
   }

   @Test
   public void adIdFetcherHandsOnTheInfoOrTheError() throws Exception {
      // On the main thread the fetcher reports IllegalStateException; on a worker thread without
      // Play services it reports their absence and logs it.
      assertTrue(fetchAdId(true) instanceof IllegalStateException);
      assertTrue(fetchAdId(false) instanceof GooglePlayServicesNotAvailableException);
      assertEquals("Exception while getting advertising Id info", lastLog());
      // Once the static info is set, the worker-thread fetch hands that same object to onResult.
      AdvertisingIdClient.info = new AdvertisingIdClient.Info("id-1", false);
      assertSame(AdvertisingIdClient.info, fetchAdId(false));
   }

   @Test
   public void shouldDelayProxyMakesTransaction2AndReadsTheAnswer() {
      Binder wrapped = new Binder();
      int[] answer = {1};
      // The fake binder answers only transaction 2 that carries the expected interface token and
      // the wrapped binder, replying with answer[0]; any other call, or a negative answer, gets an
      // exception in the reply.
      ShouldDelayBannerRenderingListenerProxy proxy = new ShouldDelayBannerRenderingListenerProxy(new Binder() {
         @Override
         protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
            if(code != 2 || data.readStrongBinder() != wrapped || answer[0] < 0) {
               reply.writeException(new IllegalStateException("bad call"));
            } else {
               reply.writeNoException();
               reply.writeInt(answer[0]);
            }
            return true;
         }
      });
      // A reply of 1 reads as true and 0 as false.
      assertTrue(proxy.shouldDelayBannerRendering(() -> wrapped));
      answer[0] = 0;
      assertFalse(proxy.shouldDelayBannerRendering(() -> wrapped));
      answer[0] = -1;
      // The exception written into the reply is rethrown by the proxy as IllegalStateException.
      assertThrows(IllegalStateException.class, () -> proxy.shouldDelayBannerRendering(() -> wrapped));
   }

   @Test
   public void kmsKeyManagerParsesAKeyAndChecksItsVersion() throws Exception {
      KmsEnvelopeAeadKeyManager manager = new KmsEnvelopeAeadKeyManager();
      // field 1 (version) 0, field 2 (params) 2 bytes
      manager.validateKey(manager.parseKey(new SerializedBytes(new byte[]{0x08, 0x00, 0x12, 0x02, 0x0a, 0x00})));
      // An empty params field followed by version 1 parses, but validateKey refuses it and names
      // the version.
      ProtoMessage newer = manager.parseKey(new SerializedBytes(new byte[]{0x12, 0x00, 0x08, 0x01}));
      assertTrue(assertThrows(GeneralSecurityException.class, () -> manager.validateKey(newer)).getMessage().contains("version 1"));
      // A field announcing 5 bytes with only 1 following fails to parse.
      assertThrows(IllegalArgumentException.class, () -> manager.parseKey(new SerializedBytes(new byte[]{0x12, 0x05, 0x01})));
   }

   @Test
   public void factoriesBuildFromTheModuleInstanceOrFailWithTheProviderMessage() {
      // With the module's static environment unset, get fails with the provider message.
      ServiceFactory services = new ServiceFactory(null, new ContextHolder(app));
      assertEquals(PROVIDES, assertThrows(NullPointerException.class, services::get).getMessage());
      ServiceModule.environment = new Environment();
      // Once it is set, get builds a ServiceImpl holding that environment and the context from
      // ContextHolder.
      ServiceImpl service = (ServiceImpl)services.get();
      assertSame(ServiceModule.environment, service.environment);
      assertSame(app, service.context);

      Cache cache = new Cache() {
      };
      // The cache supplier records each fetch, so the test can tell whether get reached it.
      ExecutorBoundProvider executors = new ExecutorBoundProvider(null, new CacheSupplier(cache) {
         @Override
         public Cache get() {
            events.add("cache fetched");
            return super.get();
         }
      });
      assertEquals(PROVIDES, assertThrows(NullPointerException.class, executors::get).getMessage());
      assertEquals(List.of(), events); // failed before fetching the cache
      // A same-thread executor is enough to let get build an ExecutorCache from that executor and
      // the cached object.
      ExecutorModule.executor = Runnable::run;
      ExecutorCache built = (ExecutorCache)executors.get();
      assertSame(ExecutorModule.executor, built.executor);
      assertSame(cache, built.cache);
   }

   @Test
   public void flagDispatcherPrimitiveRegistrarAndComponentHolder() {
      Dispatcher target = new Dispatcher();
      target.handler = flag -> events.add("old " + flag);
      FlagDispatcher dispatcher = new FlagDispatcher(target, true);
      // The handler is swapped after construction and only the current one sees the flag, so
      // FlagDispatcher reads target.handler when it runs, not when it is built.
      target.handler = flag -> events.add("current " + flag);
      dispatcher.run();
      assertEquals(List.of("current true"), events);

      PrimitiveGroup group = new PrimitiveGroup();
      // createPrimitive wraps the group it is given.
      assertSame(group, ((PrimitiveImpl)new PrimitiveRegistrar().createPrimitive(group)).group);

      PrimaryStore primary = new PrimaryStore() {
      };
      FallbackStore fallback = new FallbackStore() {
      };
      // The holder keeps the first and third arguments as its primary and fallback stores; the
      // middle one is passed as null.
      ComponentHolder holder = new ComponentHolder(primary, null, fallback);
      assertSame(primary, holder.primaryStore);
      assertSame(fallback, holder.fallbackStore);
   }
}
