package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView, whose native decoder can't load under
 * Robolectric: a plain ImageView that shows the resource it is given (a GIF's first frame).
 */
public class GifImageView extends ImageView {
    /**
     * Only this constructor exists, unlike the library's several.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
