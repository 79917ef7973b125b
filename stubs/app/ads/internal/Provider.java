// Stand-in for the dependency-injection provider: it hands out an instance of T.
package app.ads.internal;

public interface Provider<T> {
   T get();
}
