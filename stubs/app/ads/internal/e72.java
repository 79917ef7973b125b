// Stand-in for the ads SDK's handler that is given a boolean flag.
package app.ads.internal;

public interface e72 {
   void b(boolean flag);
}
