// Stand-in for the Mobile Ads SDK's full-screen content callback; z() is "dismissed".
package android.support.v4.media;

public abstract class b_2 {
	public void z() {
	}
}
