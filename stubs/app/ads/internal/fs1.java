// Stand-in for a merged class: the ID3 frame predicate (B accepts no frame) and a one-element
// list.
package app.ads.internal;

import java.util.Collections;
import java.util.List;

public class fs1 {
   public static final fs1 B = new fs1();

   // Whether the frame with this id, in a tag of this major version, is to be read.
   public boolean evaluate(int majorVersion, String frameId) {
      return false;
   }

   public static <T> List<T> e(T element) {
      return Collections.singletonList(element);
   }
}
