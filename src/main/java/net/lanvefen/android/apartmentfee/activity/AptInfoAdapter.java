/*
 * Binds each LabeledValue fact into an item_labeled_value row through RowAdapter, which calls bind
 * for every shown row and onRowClicked on a tap; the tapped fact goes to the info listener.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.LabeledValue;

/**
 * The basic facts of one complex; a row shows a label and its value.
 */
public class AptInfoAdapter extends RowAdapter {

    private final AptInfoFragment.OnInfoInteractionListener listener;

    public AptInfoAdapter(List<Object> items, AptInfoFragment.OnInfoInteractionListener listener) {
        super(R.layout.item_labeled_value, items);
        this.listener = listener;
    }

    @Override
    void bind(View row, Object item) {
        // Every list entry must be a LabeledValue; any other type throws ClassCastException here.
        LabeledValue labeledValue = (LabeledValue) item;
        ((TextView) row.findViewById(R.id.item_label)).setText(labeledValue.label);
        ((TextView) row.findViewById(R.id.item_value)).setText(labeledValue.value);
    }

    @Override
    void onRowClicked(Object item) {
        // A null listener is allowed and makes taps do nothing.
        if (listener != null) {
            listener.onItemClicked((LabeledValue) item);
        }
    }
}
