/*
 * A holder type with no state; its only member is the nested callback interface.
 */
package com.app.eiho.diet.util;

/**
 * Holds the callback that the screens implement for a user's move on their content.
 */
public class TouchableWrapper {

	public interface UpdateMapAfterUserInterection {
		public void onUpdateMapAfterUserInterection();
	}
}
