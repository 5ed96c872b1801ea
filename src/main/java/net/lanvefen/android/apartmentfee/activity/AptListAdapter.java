/*
 * Fills item_text rows with each complex's name and hands a tapped complex to the list listener;
 * RowAdapter supplies the inflation and click wiring.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;

/**
 * The complexes of one legal dong; a row shows the complex name.
 */
public class AptListAdapter extends RowAdapter {

    private final AptListFragment.OnAptInteractionListener listener;

    public AptListAdapter(List<Object> items, AptListFragment.OnAptInteractionListener listener) {
        super(R.layout.item_text, items);
        this.listener = listener;
    }

    /**
     * Entries must be PojoLegaldongAptList.Item; PojoLegaldongAptListOne.Item extends it, so
     * single-complex results cast too.
     */
    @Override
    void bind(View row, Object item) {
        ((TextView) row.findViewById(R.id.item_text)).setText(((PojoLegaldongAptList.Item) item).getKaptName());
    }

    @Override
    void onRowClicked(Object item) {
        // With no listener a tap is ignored.
        if (listener != null) {
            listener.onAptClicked((PojoLegaldongAptList.Item) item);
        }
    }
}
