/*
 * Hosts one AptSearchFragment in main_container and turns each child callback into a call on it: a
 * chosen search result opens the complex list, a chosen complex its facts, a chosen category its
 * fee detail. The fragment reference is created on first launch and looked up after recreation, so
 * every later callback relies on onCreate having set it. Back presses reach the fragment first,
 * and the menu opens settings or the about help.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.AptSearchItem;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.LabeledValue;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;

/**
 * The app's one screen: it holds AptSearchFragment, which shows the address search and opens the
 * complex list, facts and fee detail in its own panels, and passes each fragment's callbacks back
 * to it.
 */
public class MainActivity extends FragmentActivity implements AptSearchFragment.AptSearchListener,
        AptListFragment.OnAptInteractionListener, AptInfoFragment.OnInfoInteractionListener,
        AptDetailFragment.OnListFragmentInteractionListener {

    /**
     * Set in both branches of onCreate and used without a null check by the menu, back and child
     * callbacks.
     */
    private AptSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a fresh launch creates the fragment; after recreation the fragment manager has
        // restored it, so it is just looked up.
        if (savedInstanceState == null) {
            searchFragment = AptSearchFragment.newInstance(1);
            // commitNow runs the transaction at once, so the fragment is already added when the
            // next line passes it to the help helper.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, searchFragment).commitNow();
            CommonUtils.showHelpOnVersionChange(searchFragment, false);
        } else {
            searchFragment = (AptSearchFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.applyScreenOrientation(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            CommonUtils.openSettings(this);
            return true;
        } else if (item.getItemId() == R.id.menu_about) {
            // Same helper as at first launch, called here with true instead of false.
            CommonUtils.showHelpOnVersionChange(searchFragment, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when it returns false does the default handling
        // run.
        if (!searchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onAptSelected(AptSearchItem item) {
        searchFragment.showAptList(item);
    }

    @Override
    public void onAptClicked(PojoLegaldongAptList.Item item) {
        searchFragment.showAptInfo(item);
    }

    @Override
    public void onCategorySelected(String kaptCode, int categoryCode) {
        searchFragment.showAptDetail(kaptCode, categoryCode);
    }

    /**
     * The two address rows open a map of the address; the other rows do nothing.
     */
    @Override
    public void onItemClicked(LabeledValue item) {
        // Labels are compared with the localized string resources, so the match follows the device
        // language; a label built from different text never opens the map.
        if (item.label.equals(getString(R.string.kaptAddr)) || item.label.equals(getString(R.string.doroJuso))) {
            CommonUtils.openMap(this, item.value);
        }
    }

    @Override
    public void onListFragmentInteraction(LabeledValue item) {
        // Fee row taps are only logged.
        CommonUtils.logMessage(this, "MainActivity onListFragmentInteraction : " + item);
    }
}
