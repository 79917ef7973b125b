// Stand-in for the ads SDK's handler of a message from an ad's JavaScript ("gmsg") with its
// parameters.
package app.ads.internal;

import java.util.Map;

public interface GmsgHandler<T> {
   void handleGmsg(T target, Map<String, String> params);
}
