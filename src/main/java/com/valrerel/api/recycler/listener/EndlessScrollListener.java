package com.valrerel.api.recycler.listener;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * Any code you create that is attached to an endless list should extend this class
 */
@SuppressWarnings("WeakerAccess")
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	private int visibleItemCount;

	// Total item count seen when the last load started
	private int previousTotal = 0;
	/**
	 * Starts true so nothing loads until the first items arrive and the total rises above
	 * previousTotal.
	 */
	private boolean loading = true;

	// Number of items left below the first visible one before more are loaded
	private int visibleThreshold = 2;

	private int totalItemCount;

	private int firstVisibleItem;

	private GridLayoutManager gridLayoutManager;

	private boolean isGrid;

	private LinearLayoutManager linearLayoutManager;

	private boolean isLinear;

	public static final String TAG = "EndlessScrollListener";

	/**
	 * With no layout manager, onScrolled never checks for more items.
	 */
	public EndlessScrollListener()
	{
	}

	/**
	 * Setting the layout for grid view managers
	 */
	public EndlessScrollListener(GridLayoutManager manager)
	{
		this.gridLayoutManager = manager;
		this.isGrid = true;
	}

	/**
	 * Setting the layout for linear view managers
	 */
	public EndlessScrollListener(LinearLayoutManager manager)
	{
		this.linearLayoutManager = manager;
		this.isLinear = true;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (linearLayoutManager != null || gridLayoutManager != null)
		{
			// The check is posted to the calling thread's looper, so the counts are read in a
			// later message rather than inside the scroll callback.
			Handler handler = new Handler();
			handler.post(() -> {
				visibleItemCount = recyclerView.getChildCount();

				if (isLinear && linearLayoutManager != null) {
					totalItemCount = linearLayoutManager.getItemCount();
					firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
				}

				if (isGrid && gridLayoutManager != null) {
					totalItemCount = gridLayoutManager.getItemCount();
					firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
				}

				if (loading && (totalItemCount > previousTotal)) {
					loading = false;
					previousTotal = totalItemCount;
				}

				// If it isnt currently loading, we check to see if we have breached
				// the visibleThreshold and need to reload more data.
				// If we do need to reload some more data, we execute onLoadMore to fetch the data.
				// threshold should reflect how many total columns there are too
				if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
					onLoadMore();
					loading = true;
				}
			});
		}
	}

	public abstract void onLoadMore();

	/**
	 * Only clears previousTotal; the loading flag keeps its value.
	 */
	public void reset()
	{
		previousTotal = 0;
	}
}
