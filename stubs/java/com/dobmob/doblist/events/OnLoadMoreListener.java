// Part of a small working replacement of DobList, written from this app's calls: told when the
// list has been scrolled to its last row.
package com.dobmob.doblist.events;

public interface OnLoadMoreListener {

	void onLoadMore(int totalItemCount);
}
