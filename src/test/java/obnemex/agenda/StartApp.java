/*
 * Launches main on a 360 by 640 dp screen with native graphics, draws the decor view into a
 * bitmap, saves it as target/screen-main.png and prints the shown texts. It asserts nothing,
 * failing only if the launch or the file write fails.
 */
package obnemex.agenda;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: launches main, lets it lay out, writes a PNG of the screen and prints its texts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Activity main = launch();
		View screen = main.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screen-main.png: " + texts(screen));
	}
}
