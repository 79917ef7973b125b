// Stand-in for the ads SDK's request-signal applier: puts one signal into a target (a Bundle or a
// JSONObject).
package app.ads.internal;

public interface Applier<T> {
   void apply(T target);
}
