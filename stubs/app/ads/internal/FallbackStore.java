// Stand-in for the ads SDK's fallback (disk) store that ComponentHolder groups; none of its members is used.
package app.ads.internal;

public interface FallbackStore {
}
