package com.kh.app.valrerel.base;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed screen: its tab shows getTitle(). The paged lists keep their request state in
 * pageSize (items per request) and currentOffset (the item offset of the next request).
 */
public abstract class BaseFragment extends Fragment {
    protected int pageSize;
    protected int currentOffset;

    public abstract String getTitle();
}
