/*
 * Draws its image clipped to a rounded rectangle that covers the whole view, with corners of 8dp.
 */
package cricket.fantasy11.expert.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose corners are rounded.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    private static final float CORNER_RADIUS_DP = 8f;
    private final Path corners = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converted to pixels on each draw: at density 2.0 the radius is 16 pixels.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is reused, so it is cleared first; otherwise each draw would add another
        // outline.
        corners.reset();
        corners.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(corners);
        super.onDraw(canvas);
    }
}
