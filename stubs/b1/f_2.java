// Stand-in for an outlined list helper: the four strings are added to the list in order.
package b1;

import java.util.List;

public final class f_2 {
   private f_2() {
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public static void d(List list, String first, String second, String third, String fourth) {
      list.add(first);
      list.add(second);
      list.add(third);
      list.add(fourth);
   }
}
