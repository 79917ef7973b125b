// Stand-in for the crypto library's set of primitives that a wrapper combines.
package app.ads.internal;

public class PrimitiveGroup {
}
