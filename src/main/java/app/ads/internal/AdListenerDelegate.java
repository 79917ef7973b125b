/*
 * Fans out ad callbacks from one object to as many as six delegates, one public field per listener
 * interface. Each callback locks the instance, reads its delegate field once into a local, and
 * forwards the call with its arguments unchanged when that delegate is non-null. An unset delegate
 * silently drops its events. One AdEventListener delegate takes clicks, closes, impressions,
 * leaving the application, opens and error codes, while loads, app events, custom events, finish
 * and video end each go to their own field.
 */
package app.ads.internal;

import android.os.Bundle;

import adcallbacks.AdEventListener;
import adcallbacks.VideoEventListener;

public final class AdListenerDelegate implements AdLoadedListener, AppEventListener, AdEventListener, CustomEventListener, VideoEventListener, FinishListener {
    /**
     * Target of onFinish only; while null, finish events are dropped.
     */
    public FinishListener fullScreenDelegate;
    /**
     * Shared target of six callbacks: clicks, closes, impressions, leaving the application, opens
     * and error codes.
     */
    public AdEventListener nativeAdDelegate;
    public AdLoadedListener adLoadedDelegate;
    public CustomEventListener customEventDelegate;
    public VideoEventListener videoDelegate;
    public AppEventListener appEventDelegate;

    @Override
    public final synchronized void onAdClicked() {
        // The delegate is read into a local before the null check, so the object that was checked
        // is the one invoked, even if a caller outside this lock reassigns the public field in
        // between.
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdClosed() {
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onAdImpression();
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onAdLeftApplication();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        AdLoadedListener adLoadedListener = this.adLoadedDelegate;
        if (adLoadedListener != null) {
            adLoadedListener.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAppEvent(String str, Bundle bundle) {
        AppEventListener appEventListener = this.appEventDelegate;
        if (appEventListener != null) {
            appEventListener.onAppEvent(str, bundle);
        }
    }

    @Override
    public final synchronized void onCustomEvent(String str, String str2) {
        CustomEventListener customEventListener = this.customEventDelegate;
        if (customEventListener != null) {
            customEventListener.onCustomEvent(str, str2);
        }
    }

    @Override
    public final synchronized void onErrorCode(int i) {
        AdEventListener adEventListener = this.nativeAdDelegate;
        if (adEventListener != null) {
            adEventListener.onErrorCode(i);
        }
    }

    @Override
    public final synchronized void onFinish() {
        FinishListener finishListener = this.fullScreenDelegate;
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public final synchronized void onVideoEnd() {
        VideoEventListener videoEventListener = this.videoDelegate;
        // This path requires videoDelegate to be a VideoEventRelay; any other VideoEventListener
        // makes the cast below throw ClassCastException.
        if (videoEventListener != null) {
            // Dispatches directly to the relay's listeners instead of calling back into the delegate.
            ((VideoEventRelay) videoEventListener).listeners.dispatch(VideoEndCallback.INSTANCE);
        }
    }
}
