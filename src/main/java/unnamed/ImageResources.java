/*
 * Both getters build a new array on each call, so a caller may change it without touching the next
 * caller's copy; index i of either array is cell i of its grid, and the tests compare views
 * against these ids.
 */
package unnamed;

import com.landeza.internet.application.development.FireworkGIF.R;

/**
 * The bundled pictures, in grid order: GIFs as raw resources (shared as their bytes) and still
 * images as drawables.
 */
public class ImageResources {

    /**
     * Raw resources, so a GIF's bytes can be read exactly as stored, as the share tests do with
     * openRawResource.
     */
    public static int[] getGifResIds() {
        return new int[]{R.raw.firework_gif1, R.raw.firework_gif2, R.raw.firework_gif3,
                R.raw.firework_gif4, R.raw.firework_gif5, R.raw.firework_gif6};
    }

    public static int[] getImageResIds() {
        return new int[]{R.drawable.firework_image1, R.drawable.firework_image2, R.drawable.firework_image3,
                R.drawable.firework_image4, R.drawable.firework_image5, R.drawable.firework_image6};
    }
}
