/*
 * Binder client stub: shouldDelayBannerRendering writes the wrapper into a parcel, sends it as
 * transaction 2 to the remote object under the given interface descriptor, and turns the int in
 * the reply into a boolean.
 */
package app.ads.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ShouldDelayBannerRenderingListenerProxy extends BinderProxy implements ShouldDelayBannerRenderingListener {
    @Override
    public final boolean shouldDelayBannerRendering(IObjectWrapper objectWrapper) {
        Parcel data = obtainParcel();
        ParcelHelper.writeWrapper(data, objectWrapper);
        Parcel reply = transactAndRead(2, data);
        // Any nonzero int reads as true; the reply parcel is recycled before returning.
        boolean shouldDelay = reply.readInt() != 0;
        reply.recycle();
        return shouldDelay;
    }

    public ShouldDelayBannerRenderingListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }
}
