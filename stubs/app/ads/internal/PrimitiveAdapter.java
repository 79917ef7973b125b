// Stand-in for the crypto library's primitive wrapper: it names its input and output primitive
// classes and wraps a group of primitives into one.
package app.ads.internal;

public interface PrimitiveAdapter<B, P> {
   Class<B> getInputPrimitiveClass();

   Class<P> getPrimitiveClass();

   P createPrimitive(PrimitiveGroup group);
}
