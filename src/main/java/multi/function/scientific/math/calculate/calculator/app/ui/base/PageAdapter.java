/*
 * ViewPager adapter with a fixed page count, whose pages are plain Views built on demand by a
 * PageFactory callback; instantiateItem adds each created view to the container and returns it as
 * the page key, which is why isViewFromObject compares by identity.
 */
package multi.function.scientific.math.calculate.calculator.app.ui.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PageAdapter extends PagerAdapter {

    private int count;

    private PageFactory pageFactory;

    public PageAdapter(int pageCount, PageFactory pageFactory) {
        this.count = pageCount;
        this.pageFactory = pageFactory;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed when notifyDataSetChanged is called, so
        // the pager rebuilds them through the factory.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // create the page view and add it to the container
        View pageView = pageFactory.createView(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {

        }
    }

    public interface PageFactory {
        View createView(int position);
    }
}
