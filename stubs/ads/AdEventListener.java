// Stand-in for the Mobile Ads SDK's ad listener (load finished or failed).
package ads;

public abstract class AdEventListener {
	public void onLoadFailed(LoadError error) {
	}

	public void onLoaded() {
	}
}
