package com.tv.eiho.hoso;

import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void scratch() throws Exception {
		Phone.startServer();
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		for (int i = 0; i < 20; i++) { Phone.idleFor(100); Thread.sleep(20); }
		System.out.println("SCRATCH children=" + list.getChildCount() + " h=" + list.getHeight() + " w=" + list.getWidth() + " adapter=" + list.getAdapter().getCount());
		android.view.View v = list; while (v != null) { System.out.println("SCRATCH " + v.getClass().getSimpleName() + " h=" + v.getHeight() + " mh=" + v.getMeasuredHeight()+ " vis=" + v.getVisibility()); v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null; }
	}
}
