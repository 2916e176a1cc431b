// Part of a small working replacement of DobList, written from this app's calls: thrown by
// startCentralLoading when no empty view was set.
package com.dobmob.doblist.exceptions;

public class NoEmptyViewException extends Exception {

	public NoEmptyViewException() {
		super("No empty view was set");
	}
}
