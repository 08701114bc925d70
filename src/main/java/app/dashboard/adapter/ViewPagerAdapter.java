/*
 * Pages a list of prebuilt views in a ViewPager. Each page adds the view at its position to the
 * container and removes it when the page is destroyed, and the view itself serves as the page key.
 * Callers fill items and must call notifyDataSetChanged after changing it.
 */
package app.dashboard.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerAdapter extends PagerAdapter {
    public ArrayList<View> items = new ArrayList<>();

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(any, "object");
        return Intrinsics.areEqual(view, any);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The same view is returned as the key, and isViewFromObject compares against it.
        container.addView(this.items.get(position));
        Object object = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(object, "items[position]");
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(any, "object");
        container.removeView((View) any);
    }
}
