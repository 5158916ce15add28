/*
 * Adapts a list to a ViewPager: each page is a fresh view from createView, filled by bindView for
 * its position and added to the container, and the view itself is the pager's key for the page.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A pager over a list of items: each page is made by createView and filled by bindView.
 */
public abstract class BaseListAdapter<T> extends PagerAdapter {
    protected Activity activity;
    protected ArrayList<T> items;

    public BaseListAdapter(Activity activity, ArrayList<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void bindView(View view, int position);

    @Override
    public int getCount() {
        // The list must not be null; an empty one gives no pages.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(container);
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }
}
