package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.bravitra.agplove53.y2014.mivovan.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ads.AdEventListener;
import adinit.InitCompleteListener;
import data.AppState;

/** The screens' common base: an AppCompatActivity whose back press goes through androidx's dispatcher. */
public class BaseActivity extends AppCompatActivity {
	protected final OnBackPressedDispatcher backHandler = getOnBackPressedDispatcher();

	/** Initialises the ads SDK, once for each time AppState.showInterstitial is set. */
	public void initAds(InitCompleteListener listener) {
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, listener);
			AppState.showInterstitial = false;
		}
	}

	/** Loads the banner of the view R.id.ads, reporting to the listener. */
	public AdView loadAd(AdEventListener listener) {
		AdView adView = findViewById(R.id.ads);
		adView.setAdListener(listener);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}
}
