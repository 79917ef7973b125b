/*
 * Handles the search key on the main search field. It passes the field's text to the search
 * fragment of the current pager page: page 1 goes to the route search and page 2 to the station
 * search. The fragment is found by the "android:switcher:<pager id>:<page>" tag that
 * FragmentPagerAdapter assigns. Other pages and empty text trigger no search.
 */
package app.mivovan.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import fragments.RouteSearchFragment;
import fragments.StationSearchFragment;

public class MainSearchEditorListener implements TextView.OnEditorActionListener {

    public final MainActivity activity;

    public MainSearchEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.getResources().getResourceName(v.getId());
        v.getText().toString();

        // Only the search action starts a lookup; MainTabSelectedListener sets that action as the
        // field's IME option on the two search pages.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (!android.text.TextUtils.isEmpty(v.getText().toString())) {

                //노선
                if (activity.viewPager.getCurrentItem() == 1) {

                    ((RouteSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                    ))
                            .search(v.getText().toString());

                }

                //정류장
                else if (activity.viewPager.getCurrentItem() == 2) {

                    ((StationSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                    ))
                            .search(v.getText().toString());

                }
            }

        }

        // Returning true consumes every editor action, including non-search actions and empty or
        // ignored cases.
        return true;
    }
}
