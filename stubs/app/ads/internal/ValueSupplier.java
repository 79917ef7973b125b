// Stand-in for the ads SDK's supplier of a value.
package app.ads.internal;

public interface ValueSupplier {
   Object get();
}
