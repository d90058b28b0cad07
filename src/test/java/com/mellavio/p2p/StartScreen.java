/*
 * Follows the chain of screens started from the launcher intent. Each screen is built and set up,
 * then the loop polls for up to five seconds for the next start request; a screen that starts none
 * in that time ends the chain. The last screen's decor view is then walked for visible text and
 * drawn into a bitmap. It runs against the server that the base class starts.
 */
package com.mellavio.p2p;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README, "Start"): starts the app's launcher activity against the server's replacement,
 * follows the screens it starts until one stays, prints that screen's visible texts and saves it as target/start.png.
 * Its name matches no Surefire pattern, so only `-Dtest=StartScreen` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen extends ServerTestBase {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (intent != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
				// With a condition that is always true, waitFor makes a single pass, idling the
				// main looper once so posted work and start requests can come through.
				waitFor(() -> true);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + texts);
		// The bitmap takes the decor view's laid-out size. For example, 360 dp at xhdpi (2x) is
		// 720 px wide.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	static void collect(View v, StringBuilder texts) {
		// Skips hidden views and views with no part on screen, together with all their children.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Leaves out blank or whitespace-only labels. Kept text is appended untrimmed.
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			texts.append("\n  ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
