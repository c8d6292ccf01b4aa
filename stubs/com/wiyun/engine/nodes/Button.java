// Stand-in for WiEngine's Button: shows its normal, selected (pressed) or disabled node and fires its
// selector when tapped while enabled.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node mNormal, mSelected, mDisabled;
	private final TargetSelector mSelector;
	private boolean mEnabled = true, mPressed;

	/**
	 * focused is ignored here, unlike WiEngine's Button, which shows it in the focused state.
	 */
	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		mNormal = normal;
		mSelected = selected;
		mDisabled = disabled;
		mSelector = selector;
		mTouchEnabled = true;
		for (Node n : new Node[] { normal, selected, disabled }) {
			if (n == null) continue;
			n.setAnchor(0, 0);
			n.setRelativeAnchorPoint(true);
			n.setPosition(0, 0);
			addChild(n, -1);
		}
		if (normal != null) setContentSize(normal.getWidth() * normal.mScaleX, normal.getHeight() * normal.mScaleY);
		updateState();
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button from(int pointer) {
		return (Button) fromPointer(pointer);
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		updateState();
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	private void updateState() {
		Node shown = !mEnabled && mDisabled != null ? mDisabled : mPressed && mSelected != null ? mSelected : mNormal;
		for (Node n : new Node[] { mNormal, mSelected, mDisabled }) {
			if (n != null) n.setVisible(n == shown);
		}
	}

	void click() {
		if (mEnabled && mSelector != null) mSelector.invoke();
	}

	private boolean inside(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		return hit(p.x, p.y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		mPressed = mEnabled && inside(event);
		updateState();
		return mPressed;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return mPressed;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!mPressed) return false;
		mPressed = false;
		updateState();
		if (event.getActionMasked() == MotionEvent.ACTION_UP && inside(event)) click();
		return true;
	}
}
