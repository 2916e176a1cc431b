// Part of a small working replacement of DobList, written from this app's calls: thrown by
// register when it is given no ListView.
package com.dobmob.doblist.exceptions;

public class NoListviewException extends Exception {

	public NoListviewException() {
		super("No ListView was registered");
	}
}
