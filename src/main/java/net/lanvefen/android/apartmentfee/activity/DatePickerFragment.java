package net.lanvefen.android.apartmentfee.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date, starting from the "yyyy/MM/dd" text under BUNDEL_ARGS_KEY_DATE_PICK_DATE (anything
 * after the day is ignored), and hands it to the target fragment with the position under
 * BUNDEL_ARGS_KEY_DATE_PICK_POS.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDatePickedListener {
        /**
         * month runs from 1 to 12.
         */
        void onDatePicked(int datePosition, int year, int month, int day);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(getArguments().getString("BUNDEL_ARGS_KEY_DATE_PICK_DATE")));
        } catch (ParseException ignore) {
        }
        return new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((OnDatePickedListener) getTargetFragment()).onDatePicked(getArguments().getInt("BUNDEL_ARGS_KEY_DATE_PICK_POS"), year, month + 1, dayOfMonth);
    }
}
