/*
 * Runs a live search on each edit of the main search field, for the route page (1) and the station
 * page (2) of the pager. Non-empty text is passed to that page fragment's search. A field that
 * becomes empty calls resetSearch(false) on the fragment instead. The fragment is located by the
 * FragmentPagerAdapter tag built from the pager id and the current page, and edits on other pages
 * are ignored. Only afterTextChanged acts; the other two callbacks are empty.
 */
package app.mivovan.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bravitra.agplove53.y2014.mivovan.MainActivity;

import fragments.RouteSearchFragment;
import fragments.StationSearchFragment;

public class MainSearchTextWatcher implements TextWatcher {

    public final MainActivity activity;

    public MainSearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    /**
     * Reads the page index on every edit, so the search always targets whichever page is showing
     * when the text changes. The cast assumes the fragment at page 1 is a RouteSearchFragment and
     * the one at page 2 is a StationSearchFragment.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString();

        //공백이 아님
        if (!TextUtils.isEmpty(editable.toString())) {

            //노선
            if (activity.viewPager.getCurrentItem() == 1) {

                ((RouteSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                ))
                        .search(editable.toString());

            }

            //정류장
            else if (activity.viewPager.getCurrentItem() == 2) {

                ((StationSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                ))
                        .search(editable.toString());

            }

        }

        //공백임
        else {

            //노선
            if (activity.viewPager.getCurrentItem() == 1) {

                ((RouteSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                ))
                        .resetSearch(false);

            }

            //정류장
            else if (activity.viewPager.getCurrentItem() == 2) {

                ((StationSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + activity.viewPager.getId() + ":" + activity.viewPager.getCurrentItem()
                ))
                        .resetSearch(false);

            }

        }
    }
}
