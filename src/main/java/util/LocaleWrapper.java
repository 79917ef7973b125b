package util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives a context whose resources speak the chosen language. */
public class LocaleWrapper {
	public static Context wrap(Context base, String language) {
		Configuration config = new Configuration(base.getResources().getConfiguration());
		config.setLocale(new Locale(language));
		return base.createConfigurationContext(config);
	}
}
