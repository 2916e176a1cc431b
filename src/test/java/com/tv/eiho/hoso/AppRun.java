/*
 * A single Robolectric test that runs the app and reports the screen it ends on. It starts the
 * stub server, opens IntroActivity, lets time pass until the intro finishes, then moves on to the
 * next activity and keeps idling so its requests can complete. It then prints the texts of that
 * screen and of any dialog tagged aed, and renders the window.
 */
package com.tv.eiho.hoso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * What ./run starts: the app from its launcher activity against the stub server, as a phone would.
 * It prints the activity that shows and the texts on its screen, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		Phone.startServer();
		// Fixed before launch, since the screens read this shared value.
		DeveloperKey.MenuOpen = "Y";
		Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
		Phone.idleFor(3000);
		final Activity intro = activity;
		// The lambda needs an effectively final reference, hence the copy in intro.
		Phone.waitFor(() -> intro.isFinishing());
		activity = Phone.follow();
		// Fifty rounds advance 5,000 ms through idleFor and sleep 1,000 ms of real time, which
		// gives background requests time to return.
		for (int i = 0; i < 50; i++) {
			Phone.idleFor(100);
			Thread.sleep(20);
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("Activity: " + activity.getClass().getSimpleName());
		System.out.println(Phone.texts(screen));
		if (activity instanceof FragmentActivity) {
			// aed is the tag the dialog is looked up under; a missing fragment, or one without a
			// dialog, is skipped.
			DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("aed");
			if (dialog != null && dialog.getDialog() != null) {
				System.out.println("Dialog:\n" + Phone.texts(dialog.getDialog().getWindow().getDecorView()));
			}
		}
		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getPath());
	}
}
