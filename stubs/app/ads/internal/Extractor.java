// Stand-in for the media library's extractor (only the type is named).
package app.ads.internal;

public interface Extractor {
}
