// Stand-in for WiEngine's ScrollableLayer: its scrollable children sit in a container moved by
// dragging (clamped with the margins); a tap without a drag clicks the button under it.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

public class ScrollableLayer extends Layer {
	/**
	 * Only onScrollOffsetChanged is ever called here; no fling or child-visibility check runs,
	 * unlike WiEngine.
	 */
	public interface IScrollableLayerCallback {
		void onScrollOffsetChanged(int offset);

		void onStartFling(int velocity);

		void onEndFling(int velocity);

		void onScrollableChildNotVisible(int index, int tag);
	}

	private static final float TAP_SLOP = 10;
	private final Node mContainer = new Node();
	private boolean mHorizontal = true, mVertical = true, mTracking, mDragged;
	private float mTopMargin, mBottomMargin, mDownX, mDownY, mLastX, mLastY;
	private IScrollableLayerCallback mCallback;

	protected ScrollableLayer() {
		mTouchEnabled = true;
		mContainer.setAnchor(0, 0);
		addChild(mContainer);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	public void setHorizontal(boolean horizontal) {
		mHorizontal = horizontal;
	}

	public void setVertical(boolean vertical) {
		mVertical = vertical;
	}

	public void setTopMargin(float margin) {
		mTopMargin = margin;
	}

	public void setBottomMargin(float margin) {
		mBottomMargin = margin;
	}

	public void setCallback(IScrollableLayerCallback callback) {
		mCallback = callback;
	}

	public void addScrollableChild(Node child) {
		mContainer.addChild(child);
	}

	public void addScrollableChild(Node child, int z) {
		mContainer.addChild(child, z);
	}

	public void addScrollableChild(Node child, int z, int tag) {
		mContainer.addChild(child, z, tag);
	}

	public void removeAllScrollableChildrenLocked(boolean cleanup) {
		mContainer.removeAllChildren(cleanup);
	}

	// The child's pointer, 0 when no child has the tag.
	public int getScrollableChildByTag(int tag) {
		Node c = mContainer.getChildByTag(tag);
		return c == null ? 0 : c.getPointer();
	}

	private void scrollBy(float dx, float dy) {
		// content bounds: the children's boxes and the layer's own box; offset 0 always allowed
		float minX = 0, minY = 0, maxX = mWidth, maxY = mHeight;
		for (Node c : mContainer.mChildren) {
			minX = Math.min(minX, c.originX());
			minY = Math.min(minY, c.originY());
			maxX = Math.max(maxX, c.originX() + c.mWidth * c.mScaleX);
			maxY = Math.max(maxY, c.originY() + c.mHeight * c.mScaleY);
		}
		float x = mContainer.mX, y = mContainer.mY;
		if (mHorizontal) {
			float start = -minX, end = mWidth - maxX;
			x = Math.max(Math.min(0, Math.min(start, end)), Math.min(Math.max(0, start), x + dx));
		}
		if (mVertical) {
			float start = mHeight - mTopMargin - maxY, end = mBottomMargin - minY;
			y = Math.min(Math.max(0, Math.max(start, end)), Math.max(Math.min(0, start), y + dy));
		}
		mContainer.setPosition(x, y);
		if (mCallback != null) mCallback.onScrollOffsetChanged((int) (mVertical ? y : x));
	}

	private static Button buttonAt(Node n, float x, float y) {
		if (!n.mVisible) return null;
		for (int i = n.mChildren.size() - 1; i >= 0; i--) {
			Button b = buttonAt(n.mChildren.get(i), x, y);
			if (b != null) return b;
		}
		return n instanceof Button && ((Button) n).isEnabled() && n.hit(x, y) ? (Button) n : null;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		mTracking = hit(p.x, p.y);
		mDragged = false;
		mDownX = mLastX = p.x;
		mDownY = mLastY = p.y;
		return mTracking;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!mTracking) return false;
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (Math.hypot(p.x - mDownX, p.y - mDownY) > TAP_SLOP) mDragged = true;
		if (mDragged) scrollBy(p.x - mLastX, p.y - mLastY);
		mLastX = p.x;
		mLastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!mTracking) return false;
		mTracking = false;
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!mDragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
			Button b = buttonAt(mContainer, p.x, p.y);
			if (b != null) b.click();
		}
		return true;
	}
}
