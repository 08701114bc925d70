/*
 * Outline provider that clips a view to a rectangle of its own size with all four corners rounded
 * by radius, and it enables outline clipping each time the outline is requested.
 */
package app.ui.listener.scroll;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
        view.setClipToOutline(true);
    }
}
