package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void introFetchesConfigAndOpensMainList() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		Phone.idleFor(3000);
		Phone.waitFor(() -> intro.isFinishing());
		assertEquals("Y", DeveloperKey.ADKeyMainChk);
		MainActivity main = (MainActivity) Phone.follow();
		ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		assertTrue(Phone.texts(main.getWindow().getDecorView()).length() > 0);
	}
}
