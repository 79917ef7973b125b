// Stand-in for the maps library's unchecked wrapper of a RemoteException.
package q5;

import android.os.RemoteException;

public class j_2 extends RuntimeException {
   public j_2(RemoteException cause) {
      super(cause);
   }
}
