// Stand-in for the ads SDK's app-event listener (an event name and its extras).
package app.ads.internal;

import android.os.Bundle;

public interface AppEventListener {
   void onAppEvent(String name, Bundle extras);
}
