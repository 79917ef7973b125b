// Stand-in for the Kotlin integer range: a progression with step 1. z is the shared empty range,
// and y (read only to initialise the class) is the same object.
package ae;

public class c_2 extends a_2 {
   public static final c_2 z = new c_2(1, 0);
   public static final c_2 y = z;

   public c_2(int first, int last) {
      super(first, last, 1);
   }
}
