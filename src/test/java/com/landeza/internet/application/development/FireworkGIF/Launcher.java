/*
 * The single test starts every launcher entry through HostTest, waits for each grid's images,
 * draws the window's decor view into a bitmap and writes it as PNG. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts each launcher entry under Robolectric and saves what its
 * window shows as target/<activity>.png, printing each file's path.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends HostTest {

    @Test
    public void start() throws Exception {
        for (Activity activity : startFromLauncher()) {
            // Every launcher entry is expected to have recyclerView; without one findViewById
            // gives null and the wait below throws.
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            // The grids' images come in from Picasso's thread: wait for the last cell's.
            idleUntil(() -> grid.getChildCount() > 0 && ((ImageView) ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0)).getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past Picasso's fade-in
            View window = activity.getWindow().getDecorView();
            // Sized from the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            // Relative to the working directory, and FileOutputStream does not create folders, so
            // target must already exist there.
            File png = new File("target", activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(png);
        }
    }
}
