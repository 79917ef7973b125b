// Stand-in for an outlined string helper: the two strings joined.
package android.support.v4.media;

public final class a_2 {
   private a_2() {
   }

   public static String f(String first, String second) {
      return first + second;
   }
}
