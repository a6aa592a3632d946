/*
 * Feeds CoverGridAdapter a production's name, which is both the cell text and what the filter
 * matches, and its image URL for the thumbnail.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;

import com.kh.app.valrerel.model.Production;

/**
 * Grid of the server's productions.
 */
public class ProductionAdapter extends CoverGridAdapter<Production> {
    public ProductionAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(Production production) {
        return production.getProductionName();
    }

    @Override
    protected String getImage(Production production) {
        return production.getProductionImage();
    }
}
