/*
 * Builds the about dialog as an AlertDialog titled with the app name; the OK button has no
 * listener, so tapping it just closes the dialog.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import net.lanvefen.android.apartmentfee.R;

/**
 * Shows the app's name and the version passed under BUNDEL_ARGS_APP_VERSION.
 */
public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs arguments set before showing: without them getArguments() returns null and
        // building the message throws.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, getArguments().getString("BUNDEL_ARGS_APP_VERSION")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
