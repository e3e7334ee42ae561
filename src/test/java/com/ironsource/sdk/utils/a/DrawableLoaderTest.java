/*
 * Checks c().a against a real PNG and against a missing path. For the file, the test expects a
 * Drawable whose intrinsic width is the image's 3 pixels; for the missing path, it expects a
 * kotlin Result.Failure carrying an exception with a message.
 */
package com.ironsource.sdk.utils.a;

import android.app.Application;
import android.graphics.drawable.Drawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import kotlin.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsDrawableFromFileElseFailure() throws Exception {
        File png = folder.newFile("icon.png");
        // A 3 by 2 ARGB image written as a PNG into the per-test TemporaryFolder, which JUnit
        // deletes after the test.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);

        Object drawable = new c().a(png.getPath());
        assertTrue(drawable instanceof Drawable);
        assertEquals(3, ((Drawable) drawable).getIntrinsicWidth());

        Object missing = new c().a(new File(folder.getRoot(), "missing.png").getPath());
        // If a success comes back instead, the cast throws ClassCastException and the test fails.
        assertEquals("file does not exists", ((Result.Failure) missing).exception.getMessage());
    }
}
