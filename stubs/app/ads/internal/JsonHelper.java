// Stand-in for the ads SDK's JSON helper: the child object under a key, made and put there when
// the key is absent.
package app.ads.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
   private JsonHelper() {
   }

   // Throws JSONException when the key holds something other than an object, or is null.
   public static JSONObject childObject(JSONObject parent, String key) throws JSONException {
      if(key == null || !parent.has(key)) {
         parent.put(key, new JSONObject());
      }
      return parent.getJSONObject(key);
   }
}
