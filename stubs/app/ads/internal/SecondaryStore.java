// Stand-in for the ads SDK's in-memory store that ComponentHolder groups; none of its members is used.
package app.ads.internal;

public interface SecondaryStore {
}
