/*
 * Opens the home screen, waits until its content has loaded and then a further fixed pause, prints
 * the screen's texts, and renders the whole window into a PNG file.
 */
package tsou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.activity.MainHomeActivity;

/**
 * Starts the app's launcher against the server stand-in, prints the texts on its screen and
 * writes target/home.png. Not part of the default test run: see the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainHomeActivity home = start(MainHomeActivity.class, new Intent());
		// Loading counts as done only when the ll2 container has at least one child and img_1 has
		// a drawable; either alone is not enough.
		waitFor(() -> ((LinearLayout) home.findViewById(R.id.ll2)).getChildCount() > 0
				&& ((android.widget.ImageView) home.findViewById(R.id.img_1)).getDrawable() != null);
		// The deadline is fixed once, before the lambda, so this wait ends 1.5 seconds after this
		// line.
		long settle = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > settle);
		View screen = home.getWindow().getDecorView();
		System.out.println("Screen texts: " + texts(screen));
		// The bitmap takes the decor view's current size, so layout must already have run; a width
		// or height of zero makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The relative path resolves against the working directory, and the target folder must
		// exist or opening the stream fails.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
