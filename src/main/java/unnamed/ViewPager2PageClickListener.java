package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves the pager one page back (kind 0) or forward (kind 1) with smooth scrolling. Any other kind
 * throws NullPointerException.
 */
public final class ViewPager2PageClickListener implements View.OnClickListener {
    public final int kind;
    public final int limit;
    public final Object viewPager;

    public ViewPager2PageClickListener(int kind, int limit, Object viewPager) {
        this.kind = kind;
        this.limit = limit;
        this.viewPager = viewPager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int pageNumber = ((ViewPager2) this.viewPager).getCurrentItem() - 1;
                // The target must lie in 0..limit inclusive, and no fake drag may be running. With limit
                // 3 on page 3, forward gives 4 and is ignored. On page 0, back gives -1 and is
                // ignored.
                if (pageNumber >= 0 && this.limit >= pageNumber && !((ViewPager2) this.viewPager).isFakeDragging()) {
                    ((ViewPager2) this.viewPager).setCurrentItem(pageNumber, true);
                    return;
                }
                return;
            }
            case 1: {
                int pageNumber = ((ViewPager2) this.viewPager).getCurrentItem() + 1;
                if (pageNumber >= 0 && this.limit >= pageNumber && !((ViewPager2) this.viewPager).isFakeDragging()) {
                    ((ViewPager2) this.viewPager).setCurrentItem(pageNumber, true);
                    return;
                }
                return;
            }
        }
        throw null;
    }
}
