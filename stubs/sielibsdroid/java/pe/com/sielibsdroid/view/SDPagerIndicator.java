/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import pe.com.sielibsdroid.R;

/** One dot per page of a ViewPager, the current one highlighted. */
public class SDPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public SDPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** As wide as given, one row of dots high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(16 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == pager.getCurrentItem() ? R.color.sd_indicator_on : R.color.sd_indicator_off));
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
