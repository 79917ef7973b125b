/*
 * Calls each static helper of CommonUtils with fixed inputs and pins the exact result, including
 * boundary and failure cases. The test class keeps no fields and sets nothing up, so each test
 * stands on its own; the Robolectric runner only supplies an Android environment.
 */
package app.ads.internal;

import static app.ads.internal.CommonUtils.*;
import static org.junit.Assert.*;

import com.google.common.base.VerifyException;

import java.io.Closeable;
import java.io.IOException;

import kotlin.ranges.IntProgression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The static rules of CommonUtils: distance, day types, searches, ranges, sizes and checks.
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
   /**
    * INSTANCE and DEFAULT must be two different objects, and both shared empty arrays must have
    * length zero, so the sum of their lengths is 0.
    */
   @Test
   public void staticInitialiserGivesDistinctSharedInstances() {
      assertNotSame(INSTANCE, DEFAULT);
      assertEquals(0, EMPTY_INT_ARRAY.length + EMPTY_OBJECT_ARRAY.length);
   }

   @Test
   public void distanceOfOneDegreeOfLatitudeInEachUnit() {
      // The kilometre result is the null-unit result times 1.609344 (69.09 × 1.609344 ≈ 111.1895),
      // and metres are a further ×1000; two equal points give exactly 0.
      assertEquals(69.09, distance(0, 0, 1, 0, null), 1e-6);
      assertEquals(111.1895, distance(0, 0, 1, 0, "kilometer"), 1e-3);
      assertEquals(111189.5, distance(0, 0, 1, 0, "meter"), 1.0);
      assertEquals(0.0, distance(37.5665, 126.978, 37.5665, 126.978, "meter"), 0.0);
      assertEquals(0.0, distance(37.1507, 127.0, 37.1507, 127.0, "meter"), 0.0); // cosine sum rounds above 1
   }

   @Test
   public void dayTypes() {
      // 2024-01-02 is a Tuesday, 01-06 a Saturday and 01-07 a Sunday, so each plain day type is
      // hit once.
      assertEquals("WEEK", getDayType("20240102"));
      assertEquals("SATUR", getDayType("20240106"));
      assertEquals("SUN", getDayType("20240107"));
      // listed weekdays: a plain add, one of four added at once, the last plain add
      assertEquals("HOLI", getDayType("20160208"));
      assertEquals("HOLI", getDayType("20250606"));
      assertEquals("HOLI", getDayType("20301225"));
      assertEquals("SATUR", getDayType("20240210")); // listed, but a Saturday
      // Each malformed input (an impossible 30 February, trailing text, dashes, empty or null)
      // gives the ERROR_VERIFY string instead of throwing.
      for(String bad : new String[]{"20160230", "20240101x", "2024-01-01", "", null}) {
         assertEquals("ERROR_VERIFY", getDayType(bad));
      }
   }

   @Test
   public void mapValueEqualAndIsEqual() {
      // keys holds a null so that a null lookup is checked; a match returns the value at the same
      // position, and the result is null when nothing matches or when values is too short for the
      // matching index.
      String[] keys = {"a", "b", null};
      String[] values = {"1", "2", "3"};
      assertEquals("2", mapValue("b", keys, values));
      assertEquals("3", mapValue(null, keys, values));
      assertNull(mapValue("c", keys, values));
      assertNull(mapValue("b", keys, new String[]{"1"}));
      assertTrue(equal(null, null) && equal("a", new String("a")) && isEqual(1, 1));
      // isEqual(1, 1L) is false because the boxed Integer and Long are different classes, and
      // equal is false whenever exactly one side is null.
      assertFalse(equal(null, "a") || equal("a", null) || isEqual(1, 1L));
   }

   /**
    * A miss returns −(insertion point) − 1: key 4 in {1, 3, 5} belongs at index 2, giving −3; key
    * 0 belongs at 0, giving −1; Long.MAX_VALUE past all three longs gives −4.
    */
   @Test
   public void binarySearchesGiveIndexOrComplementOfInsertionPoint() {
      int[] ints = {1, 3, 5, 7};
      assertEquals(2, binarySearch(ints, 4, 5));
      assertEquals(-3, binarySearch(ints, 3, 4));
      assertEquals(-3, binarySearch(ints, 2, 5)); // only the first size elements
      assertEquals(-1, binarySearch(ints, 0, 1));
      long[] longs = {-5L, 0L, 1L << 40};
      assertEquals(2, binarySearch(longs, 3, 1L << 40));
      assertEquals(-1, binarySearch(longs, 3, -6L));
      assertEquals(-4, binarySearch(longs, 3, Long.MAX_VALUE));
   }

   @Test
   public void coerceInClampsAndRejectsAnEmptyRange() {
      assertEquals(5, coerceIn(5, 0, 10));
      assertEquals(0, coerceIn(-1, 0, 10));
      assertEquals(10, coerceIn(11, 0, 10));
      assertEquals("Cannot coerce value to an empty range: maximum 4 is less than minimum 5.",
            assertThrows(IllegalArgumentException.class, () -> coerceIn(1, 5, 4)).getMessage());
   }

   /**
    * Compares first, last and step as one array, so a failure reports all three at once.
    */
   private static void assertProgression(int first, int last, int step, IntProgression p) {
      assertArrayEquals(new int[]{first, last, step}, new int[]{p.getFirst(), p.getLast(), p.getStep()});
   }

   @Test
   public void downToStepAndUntil() {
      IntProgression down = downTo(10, 1);
      assertProgression(10, 1, -1, down);
      // step keeps the direction of down and recomputes last: 10, 7, 4, 1 ends on 1 with step −3;
      // until(0, 5) stepped by 2 gives 0, 2, 4.
      assertProgression(10, 1, -3, step(down, 3));
      assertProgression(0, 4, 2, step(until(0, 5), 2));
      // An exclusive end of Integer.MIN_VALUE leaves no last element, so the range is empty rather
      // than wrapping round.
      assertTrue(until(3, Integer.MIN_VALUE).isEmpty());
      assertEquals("Step must be positive, was: 0.",
            assertThrows(IllegalArgumentException.class, () -> step(down, 0)).getMessage());
      assertThrows(NullPointerException.class, () -> step(null, 1));
   }

   @Test
   public void idealArraySizesAndIndexMappings() {
      // The byte sizes fall on 2^n − 12: 0 rounds up to 4 (16 − 12), 20 fits 20 (32 − 12) and 21
      // goes to 52 (64 − 12); a need beyond every such size comes back unchanged.
      assertEquals(4, idealByteArraySize(0));
      assertEquals(20, idealByteArraySize(20));
      assertEquals(52, idealByteArraySize(21));
      assertEquals(Integer.MAX_VALUE, idealByteArraySize(Integer.MAX_VALUE));
      // Int and long sizes go through bytes: 6 ints are 24 bytes, rounded to 52 and divided by 4
      // gives 13; 3 longs are 24 bytes, and 52 / 8 gives 6.
      assertEquals(13, idealIntArraySize(6));
      assertEquals(6, idealLongArraySize(3));
      // Both mappings give index + 1 at the in-range indexes tested and 0 for the out-of-range
      // ones.
      assertArrayEquals(new int[]{1, 9, 0, 0}, new int[]{codeForIndex(0), codeForIndex(8),
            codeForIndex(9), codeForIndex(-1)});
      assertArrayEquals(new int[]{1, 4, 0}, new int[]{typeForIndex(0), typeForIndex(3),
            typeForIndex(4)});
   }

   @Test
   public void checkConditionThrowsWithTheFormattedMessage() {
      // A true condition returns even with a null argument; false throws VerifyException whose
      // message is the template with %s filled in.
      checkCondition(true, "unused %s", null);
      assertEquals("value 7 is bad",
            assertThrows(VerifyException.class, () -> checkCondition(false, "value %s is bad", 7)).getMessage());
   }

   @Test
   public void closeFinallyAndAddSuppressed() {
      boolean[] closed = {false};
      closeFinally(() -> closed[0] = true, null);
      assertTrue(closed[0]);
      closeFinally(null, null);
      IOException closeError = new IOException("close");
      Closeable failing = () -> {
         throw closeError;
      };
      // With no cause, the close failure is rethrown as the same object; with a cause, it is
      // attached to the cause as suppressed and not thrown.
      assertSame(closeError, assertThrows(IOException.class, () -> closeFinally(failing, null)));
      Exception cause = new Exception("cause");
      closeFinally(failing, cause);
      assertArrayEquals(new Throwable[]{closeError}, cause.getSuppressed());
      addSuppressed(cause, cause); // never added to itself
      assertEquals(1, cause.getSuppressed().length);
      assertThrows(NullPointerException.class, () -> addSuppressed(null, cause));
   }
}
