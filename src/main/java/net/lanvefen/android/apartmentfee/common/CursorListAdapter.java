/*
 * Thin subclass of SimpleCursorAdapter that forwards every constructor argument unchanged and adds
 * no behaviour.
 */
package net.lanvefen.android.apartmentfee.common;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class CursorListAdapter extends SimpleCursorAdapter {

    public CursorListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }
}
