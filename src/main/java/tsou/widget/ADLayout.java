/*
 * Builds its pager, title strip and dot row in code, stacked in a FrameLayout, and forces its
 * height to AD_HEIGHT scaled by screen width. setData makes one XImageView page and one dot per
 * ad. onPageSelected keeps the title and the highlighted dot in step with the pager. Arrow
 * buttons, auto-scroll and hiding the title or dots are turned on by separate calls.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.zhangshangtansuolvyouwang.R;
import tsou.lib.bean.ADBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.view.ViewPagerAdapter;

/**
 * The ad banner: the ads' pictures in a pager, TsouConfig.AD_HEIGHT design units high, with the
 * current ad's title and a row of dots over it.
 */
public class ADLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
	private static final long SCROLL_DELAY = 4000;

	private final ViewPager mPager;
	private final TextView mTitle;
	private final LinearLayout mPoints;
	private List<ADBean> mData = new ArrayList<ADBean>();

	/**
	 * Reposts itself on each run, so one openAutoScroll starts an endless cycle; with fewer than
	 * two ads it only waits.
	 */
	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			if (mData.size() > 1) {
				// With 3 ads, page 2 gives (2 + 1) % 3 = 0, wrapping to the first.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
			}
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setOnPageChangeListener(this);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setBackgroundColor(0x66000000);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPoints = new LinearLayout(context);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height is fixed; the width keeps the parent's spec. With sWidth 720 and
		// AD_HEIGHT 300, the height is 720 * 300 / 640 = 337.
		int height = StaticConstant.sWidth * TsouConfig.AD_HEIGHT / 640;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/** Shows the ads, one page and one dot each, from the first. */
	public void setData(List<ADBean> ads) {
		// The list is kept by reference and read later by the scroller, the buttons and
		// onPageSelected.
		mData = ads;
		List<View> pages = new ArrayList<View>();
		mPoints.removeAllViews();
		for (ADBean ad : ads) {
			XImageView image = new XImageView(getContext());
			image.setImageURL(ad.getLogo(), true);
			pages.add(image);
			mPoints.addView(new ImageView(getContext()));
		}
		mPager.setAdapter(new ViewPagerAdapter(pages));
		// Selects page 0 by hand to set the first title and dot. This needs at least one ad, since
		// mData.get(0) on an empty list throws IndexOutOfBoundsException.
		onPageSelected(0);
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(GONE);
	}

	/** Adds previous and next buttons at the banner's sides. */
	public void openNavigator() {
		addNavigator("<", Gravity.LEFT | Gravity.CENTER_VERTICAL, -1);
		addNavigator(">", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 1);
	}

	private void addNavigator(String text, int gravity, final int step) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = mData.size();
				if (count > 0) {
					// Adding count before the modulo keeps the index non-negative: on page 0 of 4,
					// step -1 gives (0 - 1 + 4) % 4 = 3, the last ad.
					mPager.setCurrentItem((mPager.getCurrentItem() + step + count) % count);
				}
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
	}

	/** The row of dots; its layout params are FrameLayout.LayoutParams. */
	public LinearLayout getADPointLayout() {
		return mPoints;
	}

	/** Moves to the next ad every few seconds, back to the first after the last. */
	public void openAutoScroll() {
		// Removing first keeps repeated calls from running two cycles at once.
		removeCallbacks(mScroll);
		postDelayed(mScroll, SCROLL_DELAY);
	}

	@Override
	public void onPageSelected(int position) {
		// Position must be an index into mData; the dot at that index shows tb2 and the others
		// show tb1.
		mTitle.setText(mData.get(position).getTitle());
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? R.drawable.tb2 : R.drawable.tb1);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
