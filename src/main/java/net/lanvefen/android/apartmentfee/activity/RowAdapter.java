package net.lanvefen.android.apartmentfee.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The part the four list adapters share: one row layout, the rows shown, and a click on a row
 * handed to the adapter's listener.
 */
abstract class RowAdapter extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

    private final int rowLayoutId;
    private List<Object> items;

    RowAdapter(int rowLayoutId, List<Object> items) {
        this.rowLayoutId = rowLayoutId;
        this.items = items;
    }

    /**
     * Shows the given rows; the fragments pass the same list they refilled, so the rows are always
     * redrawn.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    abstract void bind(View row, Object item);

    abstract void onRowClicked(Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object item = items.get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
