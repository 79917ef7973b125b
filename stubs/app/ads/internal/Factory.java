// Stand-in for the dependency-injection factory: a provider that builds its product.
package app.ads.internal;

public interface Factory<T> extends Provider<T> {
}
