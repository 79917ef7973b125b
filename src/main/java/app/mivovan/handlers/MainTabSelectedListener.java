/*
 * Keeps the pager and the main toolbar in step with the selected tab. Selecting a tab moves the
 * pager to the same index, then sets the visibility of the title, search field, progress view,
 * search panel and buttons for that page. Pages 1 and 2 turn the toolbar into a search box with a
 * cleared field, a page-specific hint and keyboard. Pages 0 and 3 show the title, differ only in
 * the edit button, and share a tail that shows the menu and settings buttons. Reselecting or
 * unselecting a tab does nothing.
 */
package app.mivovan.handlers;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.tabs.TabLayout;
import com.bravitra.agplove53.y2014.mivovan.MainActivity;
import com.bravitra.agplove53.y2014.mivovan.R;

public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are used directly as pager indices, so the tab order must match the page
        // order.
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.viewPager.getCurrentItem();
        activity.viewPager.getCurrentItem();

        switch (activity.viewPager.getCurrentItem()) {
            case 1: {
                activity.titleView.setVisibility(View.GONE);
                activity.searchEdit.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.GONE);
                activity.searchPanel.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.GONE);
                activity.menuButton.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.VISIBLE);

                activity.searchEdit.setText("");
                activity.searchEdit.setHint(activity.getString(R.string.msg_route_check));
                // The phone input type brings up a digit-oriented keyboard, while the station page
                // below uses plain text.
                activity.searchEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                // Adding the values works because the flag and the action occupy separate bits.
                // The search action is what MainSearchEditorListener reacts to.
                activity.searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI + EditorInfo.IME_ACTION_SEARCH);
                activity.searchEdit.requestFocus();
            }
            // Returns here to skip the shared tail, because this case already set the menu and
            // settings buttons itself.
            return;
            case 2: {
                activity.titleView.setVisibility(View.GONE);
                activity.searchEdit.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.GONE);
                activity.searchPanel.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.GONE);
                activity.menuButton.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.VISIBLE);

                activity.searchEdit.setText("");
                activity.searchEdit.setHint(activity.getString(R.string.msg_station_check));
                activity.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                activity.searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI + EditorInfo.IME_ACTION_SEARCH);
                activity.searchEdit.requestFocus();
            }
            return;
            // Breaks rather than returns, so the shared tail below shows the menu and settings
            // buttons.
            case 3: {
                activity.titleView.setVisibility(View.VISIBLE);
                activity.searchEdit.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                activity.searchPanel.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.VISIBLE);
            }
            break;
            case 0: {
                activity.titleView.setVisibility(View.VISIBLE);
                activity.searchEdit.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                activity.searchPanel.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
            }
            break;
            // Any other position leaves the toolbar unchanged.
            default:
                return;
        }

        activity.menuButton.setVisibility(View.VISIBLE);
        activity.settingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    public MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }
}
