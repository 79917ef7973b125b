/*
 * Writes a token into a request target chosen by type. Type 0 puts it into a Bundle under "ms".
 * Any other type adds it as "attok" inside the "pii" child object of a JSONObject.
 */
package app.ads.internal;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import adlogging.AdLog;

public final class TokenWriter implements Applier {
   public final int type;
   public final String token;


   public TokenWriter(String token, int type) {
      this.type = type;
      this.token = token;
   }

   @Override
   public final void apply(Object target) {
      switch(this.type) {
      case 0:
         ((Bundle)target).putString("ms", this.token);
         break;
      default:
         JSONObject json = (JSONObject)target;
         try {
            JSONObject pii = JsonHelper.childObject(json, "pii");
            // A null or empty token is not written. A JSONException is logged rather than thrown,
            // so apply never fails on JSON errors.
            if(!TextUtils.isEmpty(this.token)) {
               pii.put("attok", this.token);
            }
         } catch (JSONException e) {
            AdLog.error("Failed putting attestation token.", e);
         }
         break;
      }
   }
}
