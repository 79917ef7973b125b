// Stand-in for the ads SDK's callback of an advertising-id lookup: the info, or the error.
package app.ads.internal;

public interface AdIdCallback {
   void onResult(a4.a_2.a_3 info);

   void onError(Exception error);
}
