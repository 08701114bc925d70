/*
 * Pages prebuilt views in a ViewPager, one for each image selection type, and titles each tab with
 * that type's string resource. Callers fill views and imageSelectTypes in step. The page count
 * comes from imageSelectTypes while pages are taken from views by the same index, so views needs
 * at least as many entries.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public List<View> views;
    public List<ImageSelectType> imageSelectTypes;


    @Override
    public int getCount() {
        return this.imageSelectTypes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(any, "object");
        // instantiateItem returns the page view itself as its key, so a page matches only that
        // same view.
        return Intrinsics.areEqual(view, any);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(any, "object");
        container.removeView((View) any);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getTabNameId is used as a string resource id and resolved with the stored context.
        String string = this.context.getString(this.imageSelectTypes.get(position).getTabNameId());
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(items[position].tabNameId)");
        return string;
    }

    public ImagePagerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.views = new ArrayList<>();
        this.imageSelectTypes = new ArrayList<>();
    }
}
