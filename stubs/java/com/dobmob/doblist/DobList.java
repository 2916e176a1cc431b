// Small working replacement of DobList, written from this app's calls. It watches a ListView's
// scrolling: when the last row comes into view and no load is running, it shows a loading footer,
// marks itself loading and calls onLoadMore once; finishLoading ends the load and hides the
// footer. startCentralLoading shows the empty view set with setEmptyView.
package com.dobmob.doblist;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dobmob.doblist.events.OnLoadMoreListener;
import com.dobmob.doblist.exceptions.NoEmptyViewException;
import com.dobmob.doblist.exceptions.NoListviewException;

public class DobList {

	private ListView listView;
	private View footerView;
	private View emptyView;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loading;

	public void register(ListView listView) throws NoListviewException {
		if (listView == null) {
			throw new NoListviewException();
		}
		this.listView = listView;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ListView list = DobList.this.listView;
				// Only rows of data count: a list holding just its footer has nothing to continue.
				int rows = totalItemCount - list.getHeaderViewsCount() - list.getFooterViewsCount();
				if (loading || onLoadMoreListener == null || rows <= 0 || visibleItemCount == 0
						|| firstVisibleItem + visibleItemCount < totalItemCount) {
					return;
				}
				loading = true;
				if (footerView != null) {
					footerView.setVisibility(View.VISIBLE);
				}
				onLoadMoreListener.onLoadMore(totalItemCount);
			}
		});
	}

	public void addDefaultLoadingFooterView() {
		footerView = new ProgressBar(listView.getContext());
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView, null, false);
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void startCentralLoading() throws NoEmptyViewException {
		if (emptyView == null) {
			throw new NoEmptyViewException();
		}
		loading = true;
		emptyView.setVisibility(View.VISIBLE);
	}

	public void finishLoading() {
		loading = false;
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}
}
