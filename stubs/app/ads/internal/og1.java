// Stand-in for the ads SDK's consumer of an object.
package app.ads.internal;

public interface og1 {
   void h(Object value);
}
