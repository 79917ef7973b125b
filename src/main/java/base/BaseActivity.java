package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/** The screens' common base: an AppCompatActivity whose back press goes through androidx's dispatcher. */
public class BaseActivity extends AppCompatActivity {
	protected final OnBackPressedDispatcher backHandler = getOnBackPressedDispatcher();
}
