// Stand-in for the ads SDK's remote interface asked whether a banner's rendering should wait.
package app.ads.internal;

import binderwrapper.ObjectWrapper;

public interface ShouldDelayBannerRenderingListener {
   boolean shouldDelayBannerRendering(ObjectWrapper wrapper);
}
