// Stand-in for the Kotlin empty list (v is the shared instance).
package od;

import java.util.Collections;
import java.util.List;

public final class k_2 {
   @SuppressWarnings("rawtypes")
   public static final List v = Collections.emptyList();

   private k_2() {
   }
}
