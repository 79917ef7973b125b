// Stand-in for the ads SDK's function applied to the request signals (a JSONObject).
package app.ads.internal;

import org.json.JSONException;

public interface zn0 {
   Object h_5(Object signals) throws JSONException;
}
