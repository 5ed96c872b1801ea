/*
 * Binds fee rows into item_labeled_value rows, indenting each label by its level and passing the
 * value through CommonUtils for display, then forwards a tapped row to the detail listener;
 * RowAdapter drives bind and onRowClicked.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.LabeledValue;

/**
 * The fee rows of one month; a row shows a label and its amount with thousands separators,
 * indented by its level (LabeledValue.level 0 to 3).
 */
public class DetailAdapter extends RowAdapter {

    private final AptDetailFragment.OnListFragmentInteractionListener listener;

    public DetailAdapter(List<Object> items, AptDetailFragment.OnListFragmentInteractionListener listener) {
        super(R.layout.item_labeled_value, items);
        this.listener = listener;
    }

    @Override
    void bind(View row, Object item) {
        LabeledValue labeledValue = (LabeledValue) item;
        TextView label = row.findViewById(R.id.item_label);
        label.setText(labeledValue.label);
        // Indent is level times 16 dp in pixels: level 2 at density 3.0 gives round(2 × 16 × 3.0)
        // = 96 px. Setting it on every bind keeps a recycled row from keeping an earlier row's
        // indent, and the other sides are reset to 0.
        label.setPadding(Math.round(labeledValue.level * 16 * row.getResources().getDisplayMetrics().density), 0, 0, 0);
        ((TextView) row.findViewById(R.id.item_value)).setText(CommonUtils.formatNumberWithCommas(labeledValue.value));
    }

    @Override
    void onRowClicked(Object item) {
        // Without a listener the tap is dropped.
        if (listener != null) {
            listener.onListFragmentInteraction((LabeledValue) item);
        }
    }
}
