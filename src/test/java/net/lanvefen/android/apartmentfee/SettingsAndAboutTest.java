/*
 * Drives MainActivity and SettingsActivity under Robolectric through three flows: the settings
 * menu item opens the orientation preference that MainActivity applies on resume; each stored
 * orientation value maps to the orientation MainActivity requests; and the about dialog shows on
 * first launch, not on a later launch in the same test, and again from its menu item. Activities
 * built within one test share the default SharedPreferences, so later steps see what earlier steps
 * stored.
 */
package net.lanvefen.android.apartmentfee;

import static net.lanvefen.android.apartmentfee.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import net.lanvefen.android.apartmentfee.activity.MainActivity;
import net.lanvefen.android.apartmentfee.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    /**
     * Returns the about dialog fragment found by its tag after idle(), or null when none was
     * added.
     */
    private static DialogFragment about(MainActivity activity) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AboutDialogFragment");
    }

    @Test
    public void settingsItemOpensTheOrientationSettingThatMainActivityApplies() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.menu_settings);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ListPreference orientation = (ListPreference) settings.findPreference("setting_screen_orientation");
        // The default "4" is SCREEN_ORIENTATION_SENSOR; choosing LANDSCAPE stores its constant 0
        // as the string "0".
        assertEquals("4", orientation.getValue());
        orientation.setValue(String.valueOf(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("setting_screen_orientation", null));

        // Pausing and resuming the MainActivity created under the default value makes it apply the
        // new one.
        main.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
    }

    /**
     * Stores the setting with commit(), which writes before returning, then builds a fresh
     * MainActivity and returns what it requested; LOCKED (14) is stored as "14".
     */
    private static int requestedOnResume(int setting) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("setting_screen_orientation", String.valueOf(setting)).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation();
    }

    @Test
    public void eachOrientationSettingIsRequestedAsChosen() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, requestedOnResume(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // SENSOR leaves the orientation unrequested (UNSPECIFIED, -1), while LOCKED resolves to
        // the screen's current orientation.
        assertEquals("sensor requests nothing", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                requestedOnResume(ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        assertEquals("locked keeps the portrait screen", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                requestedOnResume(ActivityInfo.SCREEN_ORIENTATION_LOCKED));
        // The landscape qualifier applies to activities built afterwards, so LOCKED now yields
        // LANDSCAPE.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals("locked keeps the landscape screen", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                requestedOnResume(ActivityInfo.SCREEN_ORIENTATION_LOCKED));
    }

    @Test
    public void aboutShowsOncePerVersionAndWheneverAsked() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment shown = about(first);
        assertNotNull(shown);
        TextView message = shown.getDialog().findViewById(android.R.id.message);
        assertEquals("버전 1.0", message.getText().toString());
        assertEquals("아파트 관리비", shadowOf((AlertDialog) shown.getDialog()).getTitle().toString());

        // A second launch, with the preferences the first one left, adds no about dialog.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(about(again));

        // The menu item shows the dialog on that same activity anyway.
        shadowOf(again).clickMenuItem(R.id.menu_about);
        assertNotNull(about(again));
    }
}
