package unnamed;

import com.squareup.picasso.Callback;

/**
 * Told when an image load through ImageLoader ends.
 */
public abstract class ImageLoadCallback implements Callback {

    public abstract void onError();

    @Override
    public final void onError(Exception e) {
        onError();
    }
}
