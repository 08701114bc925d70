/*
 * Outline provider that rounds a view's corners by radius and stretches the outline radius pixels
 * below the bottom edge, so only the top corners appear rounded. It also turns on clipping to that
 * outline.
 */
package app.ui.listener.scroll;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ExtendedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public ExtendedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), (int) ((float) view.getHeight() + this.radius), radius);
        view.setClipToOutline(true);
    }
}
