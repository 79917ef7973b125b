// Stand-in for an entry that a key manager is made with.
package app.ads.internal;

public interface ClassEntry {
}
