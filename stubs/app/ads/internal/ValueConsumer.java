// Stand-in for the ads SDK's consumer of an object.
package app.ads.internal;

public interface ValueConsumer {
   void accept(Object value);
}
