// Stand-in for the ads SDK's cache that ExecutorCache is built on; none of its members is used.
package app.ads.internal;

public interface Cache {
}
