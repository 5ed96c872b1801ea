/*
 * Fills item_text rows with each search result's address and hands a tapped result to the search
 * listener, relying on RowAdapter for inflation and clicks.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.AptSearchItem;

/**
 * The legal dongs found by the address search; a row shows the address.
 */
public class AptSearchAdapter extends RowAdapter {

    private final AptSearchFragment.AptSearchListener listener;

    public AptSearchAdapter(List<Object> items, AptSearchFragment.AptSearchListener listener) {
        super(R.layout.item_text, items);
        this.listener = listener;
    }

    /**
     * Only the address is shown; the loadCode reaches the listener inside the same item.
     */
    @Override
    void bind(View row, Object item) {
        ((TextView) row.findViewById(R.id.item_text)).setText(((AptSearchItem) item).address);
    }

    @Override
    void onRowClicked(Object item) {
        // A null listener turns taps into no-ops.
        if (listener != null) {
            listener.onAptSelected((AptSearchItem) item);
        }
    }
}
