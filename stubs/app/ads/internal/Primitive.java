// Stand-in for a crypto-library primitive interface (only its class is named).
package app.ads.internal;

public interface Primitive {
}
