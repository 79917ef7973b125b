// Stand-in for the media library's extractors factory: the extractors to try on a media input.
package app.ads.internal;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorsFactory {
   Extractor[] createExtractors();

   Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
