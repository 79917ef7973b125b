package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseActivity;
import util.BusTextUtils;

/** Shows a page shipped with the app; the "TYPE" extra names it. */
public class WebBrowser extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BusTextUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_browser);
		WebView webView = findViewById(R.id.wvBody);
		if ("LocationAgree".equals(getIntent().getStringExtra("TYPE"))) {
			webView.loadUrl("file:///android_asset/location_agree.html");
		}
	}
}
