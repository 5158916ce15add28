package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images from URLs into views through Picasso.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader get() {
        return instance;
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public RequestCreator load(String url) {
        return Picasso.get().load(url);
    }
}
