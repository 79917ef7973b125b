// Stand-in for the dependency-injection provider of an instance of T.
package app.ads.internal;

public interface InstanceProvider<T> {
   T get();
}
