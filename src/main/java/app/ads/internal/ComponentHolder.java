/*
 * Bundles three store instances into one holder whose fields are final; the constructor assigns
 * each argument as given, without null checks.
 */
package app.ads.internal;

public final class ComponentHolder {
    public final PrimaryStore primaryStore;
    public final SecondaryStore secondaryStore;
    public final FallbackStore fallbackStore;

    public ComponentHolder(PrimaryStore primaryDefault, SecondaryStore memoryStore, FallbackStore diskCache) {
        this.primaryStore = primaryDefault;
        this.secondaryStore = memoryStore;
        this.fallbackStore = diskCache;
    }
}
