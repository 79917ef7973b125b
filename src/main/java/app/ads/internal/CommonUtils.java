/*
 * Gathers unrelated helpers as static methods, plus instance methods that let a CommonUtils object
 * act as an extractor factory, value supplier, key-agreement source, signals logger, DNS resolver
 * and task continuation. The static CameraUpdate factories share one piece of state:
 * cameraUpdateDelegate must be assigned before any of them runs, because each one goes through
 * getDelegate. The other helpers cover media parsing (ID3 metadata, seek tables), Kotlin-style
 * ranges and progressions, sorted-array search and array sizing, exception plumbing (closeFinally,
 * sneakyThrow), geographic distance and day-of-week classification.
 */
package app.ads.internal;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Strings;
import com.google.common.base.VerifyException;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

import javax.crypto.KeyAgreement;

import kotlin.collections.EmptyList;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import okhttp3.Dns;

import org.json.JSONException;
import org.json.JSONObject;

import adlogging.AdLog;

public class CommonUtils implements ExtractorsFactory, ValueSupplier, EngineWrapper, SignalsFunction, ValueConsumer,
      zl1, Dns, Continuation {
   /**
    * Read only through getDelegate. It stays null until code outside this class assigns it, and
    * until then every CameraUpdate factory here fails in getDelegate.
    */
   public static ICameraUpdateFactoryDelegate cameraUpdateDelegate;
   /**
    * The class declares no instance fields, so INSTANCE, DEFAULT, SHARED, COMMON and GLOBAL behave
    * alike and differ only in identity.
    */
   public static final CommonUtils INSTANCE = new CommonUtils();
   public static final k4.m_2 HANDLER = new k4.m_2(3);
   public static final CommonUtils DEFAULT = new CommonUtils();
   public static final tq0 CALLBACK = new tq0(1);
   public static final bf0 LISTENER = new bf0(3);
   public static final CommonUtils SHARED = new CommonUtils();
   public static final ki0 OBSERVER = new ki0(2);
   public static final CommonUtils COMMON = new CommonUtils();
   public static final CommonUtils GLOBAL = new CommonUtils();
   /**
    * Zero-length arrays can't be changed, so one shared copy of each can serve as any empty
    * result.
    */
   public static final int[] EMPTY_INT_ARRAY = new int[0];
   public static final long[] EMPTY_LONG_ARRAY = new long[0];
   public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

   // Returns the peeked metadata, or null when there is none.
   public static Metadata peekMetadata(ExtractorInput input, boolean parseData) {
      fs1 predicate;
      // A true parseData passes no predicate to the peeker, and a false one passes fs1.B. Metadata
      // whose entries array is empty is also turned into null, so a non-null result always has
      // entries.
      if(parseData) {
         predicate = null;
      } else {
         predicate = fs1.B;
      }
      Metadata metadata = new Id3Peeker(13).peekId3Data(input, predicate);
      if(metadata != null && metadata.entries.length != 0) {
         return metadata;
      }
      return null;
   }

   public static final Future connectAsync(Context context, AdCacheRequest request) {
      AdCacheConnection connection = new AdCacheConnection(context);
      AdCacheFuture future = new AdCacheFuture(connection);
      AdCacheConnectedListener connectedListener = new AdCacheConnectedListener(connection, request,
            future);
      AdCacheFailedListener failedListener = new AdCacheFailedListener(connection, future);
      // The client is stored and connected while holding connection.lock, so any code synchronized
      // on that lock sees connection.client already set. The future returned is the same one given
      // to both listeners.
      synchronized(connection.lock) {
         (connection.client = new AdCacheClient(context, AdsServiceRegistry.INSTANCE.backgroundLooper.get(),
               connectedListener, failedListener)).connect();
         return future;
      }
   }

   // Reads a table of 18-byte entries; a value of -1 ends the table early.
   public static SeekTable readSeekTable(ParsableByteArray data) {
      // One byte is skipped, then a 24-bit length is read. The end position is fixed before any
      // entry is read, so the final skip lands on it even when the table stops early.
      data.skipBytes(1);
      int length = data.readUnsignedInt24();
      long end = (long)data.position + length;
      // Each entry is an 8-byte position, an 8-byte offset and 2 skipped bytes. For example, a
      // length of 40 gives 2 entries, and the 4 leftover bytes are skipped at the end.
      int count = length / 18;
      long[] positions = new long[count];
      long[] offsets = new long[count];
      for(int i = 0; i < count; i++) {
         long position = data.readLong();
         if(position == -1L) {
            // A -1 at entry i trims both arrays to the i entries already read. The rest of that
            // entry is covered by the final skip.
            positions = Arrays.copyOf(positions, i);
            offsets = Arrays.copyOf(offsets, i);
            break;
         }
         positions[i] = position;
         offsets[i] = data.readLong();
         data.skipBytes(2);
      }
      data.skipBytes((int)(end - data.position));
      return new SeekTable(positions, offsets, 9);
   }

   // Returns the value paired with the first key equal to the given one.
   public static String mapValue(String key, String[] keys, String[] values) {
      // Only the first min(keys.length, values.length) pairs are searched, so a key without a
      // paired value never matches. A null key matches a null entry. A missing key and a null
      // paired value both give null.
      int min = Math.min(keys.length, values.length);
      for(int i = 0; i < min; i++) {
         String candidate = keys[i];
         if(key == null && candidate == null || key != null && key.equals(candidate)) {
            return values[i];
         }
      }
      return null;
   }

   public static String getGoogleAppId(Context context, String value, String packageName) {
      // A null context throws NullPointerException with the message "null reference".
      Objects.requireNonNull(context, "null reference");
      Resources resources = context.getResources();
      // An empty or null packageName falls back to ResourcePackage.of(context). getIdentifier
      // returns 0 when no google_app_id string exists there, and the id then stays null.
      int identifier = resources.getIdentifier("google_app_id", "string",
            TextUtils.isEmpty(packageName) ? ResourcePackage.of(context) : packageName);
      String appId = null;
      if(identifier != 0) {
         try {
            appId = resources.getString(identifier);
         } catch (Resources.NotFoundException e) {
            // no such resource: the id stays null
         }
      }
      return appId;
   }

   public static hc.h1_2 createHandler() {
      if(hc.b2_2.z == null) {
         return new hc.b2_2();
      }
      return new s2.b_2(11);
   }

   public static final IntProgression downTo(int from, int to) {
      // downTo(3, 1) gives 3, 2, 1. When from is below to, the progression is empty.
      return new IntProgression(from, to, -1);
   }

   // Classifies a yyyyMMdd date as WEEK, SATUR, SUN or HOLI (a listed holiday).
   public static String getDayType(String date) {
      int valid = 0;
      try {
         // Validity is a round trip: the parsed date, formatted again, must equal the input
         // ignoring case. Lenient parsing rolls an impossible day such as the 30th of February
         // into the next month, which formats differently, so that input gets ERROR_VERIFY. Null
         // and non-date strings also end there through the catch.
         SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
         if(format.format(format.parse(date)).equalsIgnoreCase(date)) {
            valid = 1;
         }
      } catch (Exception e) {
         // unparsable dates are reported below
      }
      if(valid == 0) {
         return "ERROR_VERIFY";
      }
      String dayType;
      try {
         // The date is parsed again, and Calendar.getInstance uses the same default time zone as
         // the formatter, so the weekday read belongs to the parsed day.
         Date parsed = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(date);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(parsed);
         switch(calendar.get(Calendar.DAY_OF_WEEK)) {
         case Calendar.SUNDAY:
            dayType = "SUN";
            break;
         case Calendar.MONDAY:
         case Calendar.TUESDAY:
         case Calendar.WEDNESDAY:
         case Calendar.THURSDAY:
         case Calendar.FRIDAY:
            dayType = "WEEK";
            break;
         case Calendar.SATURDAY:
            dayType = "SATUR";
            break;
         default:
            dayType = "ERROR_WEEK";
            break;
         }
      } catch (Exception e) {
         e.printStackTrace();
         dayType = "ERROR_WEEK";
      }
      // Only weekdays are checked against the holiday list. A listed date that falls on a weekend
      // keeps SATUR or SUN, and a weekday not in the list stays WEEK.
      if("WEEK".equals(dayType)) {
         ArrayList list = new ArrayList<>();
         list.add("20160101");
         list.add("20160207");
         list.add("20160208");
         list.add("20160209");
         list.add("20160210");
         Collections.addAll(list, "20160301", "20160413", "20160505", "20160514");
         Collections.addAll(list, "20160606", "20160815", "20160914", "20160915");
         Collections.addAll(list, "20160916", "20161003", "20161009", "20161225");
         Collections.addAll(list, "20170101", "20170127", "20170128", "20170129");
         Collections.addAll(list, "20170130", "20170301", "20170503", "20170505");
         Collections.addAll(list, "20170606", "20170815", "20171003", "20171003");
         Collections.addAll(list, "20171004", "20171005", "20171004", "20171009");
         Collections.addAll(list, "20171220", "20171225", "20180101", "20180215");
         Collections.addAll(list, "20180216", "20180217", "20180301", "20180505");
         Collections.addAll(list, "20180522", "20180606", "20180613", "20180815");
         Collections.addAll(list, "20180923", "20180924", "20180925", "20181003");
         Collections.addAll(list, "20181009", "20181225", "20190101", "20190204");
         Collections.addAll(list, "20190205", "20190206", "20190301", "20190505");
         Collections.addAll(list, "20190512", "20190606", "20190815", "20190912");
         Collections.addAll(list, "20190913", "20190914", "20191003", "20191009");
         Collections.addAll(list, "20191225", "20200101", "20200124", "20200125");
         Collections.addAll(list, "20200126", "20200301", "20200415", "20200430");
         Collections.addAll(list, "20200505", "20200606", "20200815", "20200930");
         Collections.addAll(list, "20201001", "20201002", "20201003", "20201009");
         Collections.addAll(list, "20201225", "20210101", "20210211", "20210212");
         Collections.addAll(list, "20210213", "20210301", "20210505", "20210519");
         Collections.addAll(list, "20210606", "20210815", "20210920", "20210921");
         Collections.addAll(list, "20210922", "20211003", "20211009", "20211225");
         Collections.addAll(list, "20220101", "20220131", "20220201", "20220202");
         Collections.addAll(list, "20220301", "20220505", "20220508", "20220601");
         Collections.addAll(list, "20220606", "20220815", "20220909", "20220910");
         Collections.addAll(list, "20220911", "20221003", "20221009", "20221221");
         Collections.addAll(list, "20221225", "20230101", "20230121", "20230122");
         Collections.addAll(list, "20230123", "20230301", "20230505", "20230527");
         Collections.addAll(list, "20230606", "20230815", "20230928", "20230929");
         Collections.addAll(list, "20230930", "20231003", "20231009", "20231225");
         Collections.addAll(list, "20240101", "20240209", "20240210", "20240211");
         Collections.addAll(list, "20240301", "20240410", "20240505", "20240515");
         Collections.addAll(list, "20240606", "20240815", "20240916", "20240917");
         Collections.addAll(list, "20240918", "20241003", "20241009", "20241225");
         Collections.addAll(list, "20250101", "20250128", "20250129", "20250130");
         Collections.addAll(list, "20250301", "20250505", "20250505", "20250606");
         Collections.addAll(list, "20250815", "20251003", "20251005", "20251006");
         Collections.addAll(list, "20251007", "20251009", "20251225", "20260101");
         Collections.addAll(list, "20260216", "20260217", "20260218", "20260301");
         Collections.addAll(list, "20260505", "20260524", "20260606", "20260815");
         Collections.addAll(list, "20260924", "20260925", "20260926", "20261003");
         Collections.addAll(list, "20261009", "20261225", "20270101", "20270206");
         Collections.addAll(list, "20270207", "20270208", "20270301", "20270505");
         Collections.addAll(list, "20270513", "20270606", "20270815", "20270914");
         Collections.addAll(list, "20270915", "20270916", "20271003", "20271009");
         Collections.addAll(list, "20271225", "20280101", "20280126", "20280127");
         Collections.addAll(list, "20280128", "20280301", "20280502", "20280505");
         Collections.addAll(list, "20280606", "20280815", "20281002", "20281003");
         Collections.addAll(list, "20281003", "20281004", "20281009", "20281225");
         Collections.addAll(list, "20290101", "20290212", "20290213", "20290214");
         Collections.addAll(list, "20290301", "20290505", "20290520", "20290606");
         Collections.addAll(list, "20290815", "20290921", "20290922", "20290923");
         Collections.addAll(list, "20291003", "20291009", "20291225", "20300101");
         Collections.addAll(list, "20300202", "20300203", "20300204", "20300301");
         Collections.addAll(list, "20300505", "20300509", "20300606", "20300815");
         Collections.addAll(list, "20300911", "20300912", "20300913", "20301003");
         list.add("20301009");
         list.add("20301225");
         // The loop returns WEEK once the list is exhausted and HOLI on the first exact match.
         Iterator iterator = list.iterator();
         do {
            if(!iterator.hasNext()) {
               return dayType;
            }
         } while(!date.equals((String)iterator.next()));
         return "HOLI";
      }
      if(!"SATUR".equals(dayType)) {
         "SUN".equals(dayType);
      }
      // SATUR, SUN and ERROR_WEEK are returned as computed.
      return dayType;
   }

   public static final IntProgression step(IntProgression progression, int step) {
      Intrinsics.checkNotNullParameter(progression, "<this>");
      // A zero or negative step throws IllegalArgumentException, and the message names the step.
      boolean positive = step > 0;
      Integer boxedStep = step;
      Intrinsics.checkNotNullParameter(boxedStep, "step");
      if(!positive) {
         throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
      }
      int first = progression.getFirst();
      int last = progression.getLast();
      // The sign of the existing step is kept, so direction survives: from downTo(10, 1), a step
      // of 3 becomes -3. First carries over, and the progression ends on the last value the new
      // step reaches without passing last.
      int newStep = progression.getStep() <= 0 ? -step : step;
      return new IntProgression(first, last, newStep);
   }

   public static final IntRange until(int from, int to) {
      // Only Integer.MIN_VALUE gets here, because to - 1 would wrap to Integer.MAX_VALUE; the
      // shared empty range is returned instead. For until(0, 5) the bounds passed on are 0 and 4.
      if(to <= Integer.MIN_VALUE) {
         return IntRange.Companion.getEMPTY();
      }
      return new IntRange(from, to - 1);
   }

   @Override
   public List lookup(String hostname) {
      try {
         Intrinsics.checkNotNullParameter(hostname, "hostname");
         try {
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            Intrinsics.checkNotNullExpressionValue(addresses, "InetAddress.getAllByName(hostname)");
            int length = addresses.length;
            // Zero addresses give the shared EmptyList, a single one goes through fs1.e, and two
            // or more are copied into a new ArrayList.
            return length != 0 ? length != 1 ? new ArrayList<>(new ArrayAsCollection(addresses, false)) : fs1.e(addresses[0])
                  : EmptyList.INSTANCE;
         } catch (NullPointerException e) {
            // A NullPointerException from the system lookup is reported as an
            // UnknownHostException, with the original as its cause.
            UnknownHostException unknownHost = new UnknownHostException(
                  "Broken system behaviour for dns lookup of " + hostname);
            unknownHost.initCause(e);
            throw unknownHost;
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets the checked UnknownHostException leave this method, which declares no
         // exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return createExtractors();
   }

   @Override
   public Object get() {
      // The value is autoboxed, so each call returns an Integer of -1.
      return -1;
   }

   public static void checkCondition(boolean condition, String message, Object argument) {
      if(!condition) {
         // lenientFormat fills the argument into the message's %s placeholder, and the message is
         // built only when the condition fails.
         throw new VerifyException(Strings.lenientFormat(message, argument));
      }
   }

   public static CameraUpdate zoomTo(float zoom) {
      try {
         // RemoteException is rethrown as RuntimeRemoteException, which is unchecked since none of
         // these methods declares it. The newLatLng methods follow the same pattern.
         return new CameraUpdate(getDelegate().zoomTo(zoom));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   // Maps 0..8 to 1..9, anything else to 0.
   public static int codeForIndex(int index) {
      switch(index) {
      case 0:
         return 1;
      case 1:
         return 2;
      case 2:
         return 3;
      case 3:
         return 4;
      case 4:
         return 5;
      case 5:
         return 6;
      case 6:
         return 7;
      case 7:
         return 8;
      case 8:
         return 9;
      default:
         return 0;
      }
   }

   // Maps 0..3 to 1..4, anything else to 0.
   public static int typeForIndex(int index) {
      if(index != 0) {
         if(index != 1) {
            if(index != 2) {
               if(index != 3) {
                  return 0;
               }
               return 4;
            }
            return 3;
         }
         return 2;
      }
      return 1;
   }

   public static ICameraUpdateFactoryDelegate getDelegate() {
      // The static field is read once into a local, so the null check and the return see the same
      // value.
      ICameraUpdateFactoryDelegate delegate = cameraUpdateDelegate;
      Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
      return delegate;
   }

   public static final void addSuppressed(Throwable e, Throwable exception) {
      Intrinsics.checkNotNullParameter(e, "<this>");
      Intrinsics.checkNotNullParameter(exception, "exception");
      // Throwable.addSuppressed rejects a throwable that suppresses itself, so that case is
      // skipped.
      if(e != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception);
      }
   }

   // Returns the index of the value, or the bitwise complement of its insertion point.
   public static int binarySearch(int[] array, int size, int value) {
      // The first size elements of the array must be sorted ascending. The expression low + high
      // >>> 1 parses as (low + high) >>> 1, and the unsigned shift keeps mid correct even if the
      // sum overflows. For {2, 5, 9} and value 6, mid goes to 1 and then 2, low ends at 2, and -3
      // is returned; ~(-3) recovers insertion point 2. With duplicates, any equal index may be
      // returned.
      int high = size - 1;
      int low = 0;
      while(low <= high) {
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if(midValue < value) {
            low = mid + 1;
            continue;
         }
         if(midValue <= value) {
            return mid;
         }
         high = mid - 1;
      }
      return ~low;
   }

   public static int binarySearch(long[] array, int size, long value) {
      // This is the same search over longs, with the same ordering requirement and the same
      // ~insertion-point result on a miss.
      int high = size - 1;
      int low = 0;
      while(low <= high) {
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if(midValue < value) {
            low = mid + 1;
            continue;
         }
         if(midValue <= value) {
            return mid;
         }
         high = mid - 1;
      }
      return ~low;
   }

   public static final void closeFinally(Closeable closeable, Throwable cause) {
      try {
         // A null closeable is ignored. With no cause, a failing close propagates. With a cause,
         // the close failure is attached to the cause as suppressed and then swallowed, so the
         // caller's original exception stays primary.
         if(closeable != null) {
            if(cause == null) {
               closeable.close();
            } else {
               try {
                  closeable.close();
               } catch (Throwable closeException) {
                  addSuppressed(cause, closeException);
               }
            }
         }
      } catch (Throwable thrown) {
         // Rethrows a checked IOException from close even though this method declares none.
         throw sneakyThrow(thrown);
      }
   }

   public static final int coerceIn(int value, int minimum, int maximum) {
      // coerceIn(15, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0. An inverted range is
      // rejected before any comparison.
      if(minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
               + " is less than minimum " + minimum + ".");
      }
      if(value < minimum) {
         return minimum;
      }
      if(value > maximum) {
         return maximum;
      }
      return value;
   }

   public static double toRadians(double degrees) {
      return degrees * Math.PI / 180.0;
   }

   // Great-circle distance in miles, or in kilometers or meters when the unit asks for it.
   public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
      double theta = lon1 - lon2;
      double dist = 0.0;
      try {
         double sinPart = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2));
         dist = Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta)) + sinPart;
         // The arc in degrees times 60 gives nautical miles, and 1.1515 converts to statute miles.
         // One degree of latitude gives 60 × 1.1515 = 69.09 miles, about 111.19 km.
         // Rounding can push the sum for identical points just above 1, where acos has no value.
         dist = Math.acos(Math.min(dist, 1.0)) * 180.0 / Math.PI * 60.0 * 1.1515;
         double factor;
         // Any other unit, including null, leaves the result in miles, because equals is called on
         // the literals.
         if("kilometer".equals(unit)) {
            factor = 1.609344;
         } else {
            if(!"meter".equals(unit)) {
               return dist;
            }
            factor = 1609.344;
         }
         dist *= factor;
      } catch (Exception e) {
         // On an exception, the stack trace is printed and whatever dist held at that point is
         // returned.
         e.printStackTrace();
      }
      return dist;
   }

   public static boolean equal(Object first, Object second) {
      // This is null-safe equality: two nulls are equal, and a null first argument equals only
      // null. isEqual below is identical.
      return first == second || first != null && first.equals(second);
   }

   public static boolean isEqual(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   public static int idealByteArraySize(int need) {
      // The candidates are 2^bits - 12 for bits 4 to 31, giving 4, 20, 52, 116 and so on. For
      // example, a need of 30 returns 52.
      for(int bits = 4; bits < 32; bits++) {
         int size = (1 << bits) - 12;
         if(need <= size) {
            return size;
         }
      }
      return need;
   }

   public static int idealIntArraySize(int need) {
      // The count is scaled to bytes and back. A need of 5 is 20 bytes, which is already a
      // candidate, so 5 is returned. A need of 6 is 24 bytes, rounded up to 52, so 13 is returned.
      return idealByteArraySize(need * 4) / 4;
   }

   public static int idealLongArraySize(int need) {
      return idealByteArraySize(need * 8) / 8;
   }

   public static CameraUpdate newLatLng(LatLng latLng) {
      Preconditions.checkNotNull(latLng, "latLng must not be null");
      try {
         return new CameraUpdate(getDelegate().newLatLng(latLng));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
      try {
         return new CameraUpdate(getDelegate().newLatLngBounds(bounds, padding));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
      try {
         return new CameraUpdate(getDelegate().newLatLngBoundsWithSize(bounds, width, height, padding));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
      Preconditions.checkNotNull(latLng, "latLng must not be null");
      try {
         return new CameraUpdate(getDelegate().newLatLngZoom(latLng, zoom));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public Extractor[] createExtractors() {
      // Each call returns a fresh array of new instances. createExtractors(uri, map) ignores its
      // uri and map and returns this list.
      return new Extractor[]{new s0_2(0), new r_2(0), new p0_2(0)};
   }

   @Override
   public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      // A null provider uses the default provider lookup. Otherwise only the given provider is
      // asked for the algorithm.
      return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
   }

   @Override
   public Object apply(Object o) throws JSONException {
      JSONObject json = (JSONObject)o;
      AdLog.debug("Ad request signals:");
      // toString(2) pretty-prints with two-space indents, and the object itself is returned
      // unchanged.
      AdLog.debug(json.toString(2));
      return json;
   }

   @Override
   public void accept(Object o) {
      ((d4.n_2)o).a();
   }

   @Override
   public Object then(Task task) throws IOException {
      if(task.isSuccessful()) {
         // On success, the task result is cast to Bundle.
         return (Bundle)task.getResult();
      }
      // The failure is logged only when the Rpc tag is loggable. The IOException is thrown either
      // way, with task.getException() as cause.
      if(Log.isLoggable("Rpc", Log.DEBUG)) {
         String error = String.valueOf(task.getException());
         int length = error.length();
         // The builder is presized to the error length plus 22, which is the length of the "Error
         // making request: " prefix.
         Log.d("Rpc", new StringBuilder(length + 22).append("Error making request: ").append(error).toString());
      }
      throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call site, so the caller needs no throws clause.
      // The cast is erased, so the original throwable is thrown as is. The return type only lets
      // callers write throw sneakyThrow(...), because the method never returns.
      throw (T)thrown;
   }
}
