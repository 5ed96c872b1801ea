package net.lanvefen.android.apartmentfee.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.lanvefen.android.apartmentfee.R;

/**
 * The settings screen; its values go to the default shared preferences, where CommonUtils reads
 * them.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
