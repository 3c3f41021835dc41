/*
 * Gives the other tests one way in: launch takes the intent the package manager supplies for
 * launching this package and passes it to open, which starts the activity named in that intent,
 * and the start test also renders the first screen to a PNG.
 */
package elbevio.ebook.jiushen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does, with Robolectric as its host, and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start{
	/** Opens the activity that the intent names, shown and laid out. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception{
		// The class comes from the intent's component name, so the cast is unchecked and a T that
		// doesn't match fails only where the activity is used.
		Class<T> activity_class = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(activity_class, intent).setup();
		// Idling the main looper runs work posted during setup, so callers see the activity's
		// settled state.
		shadowOf(getMainLooper()).idle();
		return controller;
	}
	
	static <T extends Activity> ActivityController<T> launch() throws Exception{
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}
	
	@Test
	public void start() throws Exception{
		View decor_view = launch().get().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, with ARGB_8888 keeping full colour and
		// alpha.
		Bitmap bitmap = Bitmap.createBitmap(decor_view.getWidth(), decor_view.getHeight(), 
				Bitmap.Config.ARGB_8888);
		decor_view.draw(new Canvas(bitmap));
		// A relative path, so it resolves against the working directory of the test run.
		File file = new File("target/screenshot.png");
		FileOutputStream out_stream = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out_stream);
		out_stream.close();
		System.out.println("Screenshot saved to " + file.getAbsolutePath());
	}
}
