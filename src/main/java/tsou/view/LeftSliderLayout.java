package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a menu under the page: open() slides the page right by the menu's width and shows the
 * menu, close() slides it back.
 */
public class LeftSliderLayout extends FrameLayout {

	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	private View mMenu;
	private boolean mOpen;

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Names the child that is the menu; the other children are the page. */
	public void init(View menu) {
		mMenu = menu;
		mMenu.setVisibility(mOpen ? VISIBLE : INVISIBLE);
	}

	public boolean isOpen() {
		return mOpen;
	}

	public void open() {
		slide(true);
	}

	public void close() {
		slide(false);
	}

	private void slide(boolean open) {
		mOpen = open;
		if (mMenu == null) {
			return;
		}
		mMenu.setVisibility(open ? VISIBLE : INVISIBLE);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mMenu) {
				child.setTranslationX(open ? mMenu.getLayoutParams().width : 0);
			}
		}
	}
}
