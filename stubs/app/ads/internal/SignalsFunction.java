// Stand-in for the ads SDK's function applied to the request signals (a JSONObject).
package app.ads.internal;

import org.json.JSONException;

public interface SignalsFunction {
   Object apply(Object signals) throws JSONException;
}
