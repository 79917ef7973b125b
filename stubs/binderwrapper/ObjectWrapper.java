// Stand-in for the Play-services object wrapper: an interface passed across a binder.
package binderwrapper;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
