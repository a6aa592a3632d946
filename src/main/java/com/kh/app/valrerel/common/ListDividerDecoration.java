package com.kh.app.valrerel.common;

import android.content.Context;

import com.valrerel.api.recycler.decoration.DividerItemDecoration;

/**
 * The app's name for the helper module's divider between list rows.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
