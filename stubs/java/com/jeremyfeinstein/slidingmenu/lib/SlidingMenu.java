// Small working replacement of SlidingMenu, written from this app's calls. The menu is a panel
// laid over the activity's window from the left, as wide as the screen less the behind offset,
// with the rest of the screen dimmed by the fade degree. toggle() shows and hides it; a tap on
// the dimmed part hides it. There is no dragging: it opens only through toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private FrameLayout panel;

	public SlidingMenu(Context context) {
		super(context);
		panel = new FrameLayout(context);
		panel.setBackgroundColor(Color.WHITE);
		// Taps inside the panel stay there instead of reaching the dimmed part below.
		panel.setClickable(true);
		addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});
		setVisibility(View.GONE);
	}

	// The panel always comes from the left.
	public void setMode(int mode) {
	}

	// No dragging opens the menu, so the touch mode changes nothing.
	public void setTouchModeAbove(int touchMode) {
	}

	// The app sets no shadow width, so there is no shadow to draw.
	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		int offset = getResources().getDimensionPixelSize(resId);
		panel.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - offset;
		panel.requestLayout();
	}

	public void setFadeDegree(float degree) {
		setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
	}

	// Joins the panel to the window's decor view, above the content, so setContentView keeps it.
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is never read; the real SlidingMenu, given SLIDING_WINDOW, moves the decor
		// view's content into itself instead of laying a panel over it.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		panel.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, panel, true);
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			setVisibility(View.GONE);
		} else {
			bringToFront();
			setVisibility(View.VISIBLE);
		}
	}
}
