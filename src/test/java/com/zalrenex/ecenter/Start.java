/*
 * Launches the main activity as the app starts, and waits until the category grid has laid out
 * children. It then walks the window's view tree printing the visible texts, and draws the decor
 * view into a bitmap that is saved as a PNG. Native graphics mode makes that drawing produce
 * actual pixels.
 */
package com.zalrenex.ecenter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrenex.ecenter.act.ECenterMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host: brings up the backend stand-in, launches the manifest's launcher activity (through
 * YkjdApplication), waits for the first page, prints the texts it shows and saves a screenshot to
 * start.png in the build folder (target/). Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		TestBackend.start();
		ECenterMainAct act = Robolectric.buildActivity(ECenterMainAct.class).setup().get();
		GridView grid = act.findViewById(R.id.gridclass);
		// The result is ignored, so after 10 s the texts and screenshot are taken anyway, possibly
		// with an empty grid.
		TestBackend.await(() -> grid.getChildCount() > 0);
		View root = act.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// the build folder in use (target/, or -DbuildDir), where the pom puts the hosts file
		File png = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/** The texts of the views on screen, in layout order. */
	private static void print(View v) {
		// A hidden view, or one with no part on screen, is skipped together with its whole
		// subtree. Only text a user could see is printed.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			// Children are visited depth first in child order, so texts print in the order the
			// layout holds them.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
