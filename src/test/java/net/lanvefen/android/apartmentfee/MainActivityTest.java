/*
 * Builds MainActivity under Robolectric and checks its first screen: the main search frame and the
 * SearchView are visible, while the content frame that later holds complex lists is gone.
 */
package net.lanvefen.android.apartmentfee;

import static org.junit.Assert.assertEquals;

import android.view.View;

import net.lanvefen.android.apartmentfee.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheSearchScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.apt_search_flMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apt_search_searchview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.apt_search_flContent).getVisibility());
        // Prints the title to standard output as a trace of the run; nothing is asserted on it.
        System.out.println("MainActivity started: " + activity.getTitle() + ", showing the address search");
    }
}
