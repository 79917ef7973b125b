// Stand-in for the Mobile Ads SDK's initialisation-complete listener.
package adinit;

public interface InitCompleteListener {
	void onInitComplete(InitStatus status);
}
