// Stand-in for the ads SDK's remote interface asked whether a banner's rendering should wait.
package app.ads.internal;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ShouldDelayBannerRenderingListener {
   boolean shouldDelayBannerRendering(IObjectWrapper wrapper);
}
