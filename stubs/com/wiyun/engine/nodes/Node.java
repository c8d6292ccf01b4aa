// Stand-in for WiEngine's Node: a scene-graph node keeping real state (children by z-order then
// insertion, tag, position, anchor, scale, rotation, alpha, content size); nothing is drawn.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Node {
	private static final Map<Integer, WeakReference<Node>> sNodes = new HashMap<Integer, WeakReference<Node>>();
	private static int sNextPointer = 1;

	private final int mPointer;
	Node mParent;
	final List<Node> mChildren = new ArrayList<Node>();
	int mTag = -1, mZOrder, mAlpha = 255;
	boolean mVisible = true, mRelativeAnchor = true, mTouchEnabled, mDoubleTapEnabled;
	float mX, mY, mAnchorX = 0.5f, mAnchorY = 0.5f, mScaleX = 1, mScaleY = 1, mRotation, mWidth, mHeight;
	private int mActionGen;

	protected Node() {
		synchronized (sNodes) {
			mPointer = sNextPointer++;
			if (mPointer % 4096 == 0) sNodes.values().removeIf(r -> r.get() == null);
			sNodes.put(mPointer, new WeakReference<Node>(this));
		}
	}

	static Node fromPointer(int pointer) {
		synchronized (sNodes) {
			WeakReference<Node> r = sNodes.get(pointer);
			return r == null ? null : r.get();
		}
	}

	/**
	 * In WiEngine this is the address of the native object behind the node. In this stub it is a
	 * number counted up from 1 for each new node. It is the key under which sNodes keeps a weak
	 * reference, so fromPointer finds only nodes that are still reachable.
	 */
	public int getPointer() {
		return mPointer;
	}

	/**
	 * In WiEngine, autoRelease hands the native object to the engine's autorelease pool. This stub
	 * has no native object, so the call does nothing and only returns this.
	 */
	public Node autoRelease() {
		return this;
	}

	// children

	public void addChild(Node child) {
		addChild(child, child.mZOrder, child.mTag);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.mTag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.mParent != null) child.mParent.mChildren.remove(child);
		child.mParent = this;
		child.mZOrder = z;
		child.mTag = tag;
		insert(child);
	}

	private void insert(Node child) {
		int i = mChildren.size();
		while (i > 0 && mChildren.get(i - 1).mZOrder > child.mZOrder) i--;
		mChildren.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child != null && mChildren.remove(child)) {
			child.mParent = null;
			if (cleanup) child.cleanup();
		}
	}

	// Removes the first child with the tag, as the engine does.
	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChildByTag(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : mChildren.toArray(new Node[0])) removeChild(c, cleanup);
	}

	public Node[] getChildren(int tag) {
		List<Node> r = new ArrayList<Node>();
		for (Node c : mChildren) if (c.mTag == tag) r.add(c);
		return r.toArray(new Node[0]);
	}

	public Node getChildByTag(int tag) {
		for (Node c : mChildren) if (c.mTag == tag) return c;
		return null;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public void setZOrder(int z) {
		mZOrder = z;
		if (mParent != null) {
			mParent.mChildren.remove(this);
			mParent.insert(this);
		}
	}

	public void setTag(int tag) {
		mTag = tag;
	}

	// In the running scene's tree.
	public boolean isRunning() {
		Node n = this;
		while (n.mParent != null) n = n.mParent;
		return n == Director.getInstance().getRunningScene();
	}

	// geometry

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return mX;
	}

	public float getPositionY() {
		return mY;
	}

	public void setAnchor(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		mRelativeAnchor = relative;
	}

	public void setContentSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setAlpha(int alpha) {
		mAlpha = alpha;
	}

	// Where the node's local (0,0) sits in its parent's space (rotation ignored).
	float originX() {
		float a = mAnchorX * mWidth;
		return mX + (mRelativeAnchor ? 0 : a) - mScaleX * a;
	}

	float originY() {
		float a = mAnchorY * mHeight;
		return mY + (mRelativeAnchor ? 0 : a) - mScaleY * a;
	}

	// Whether a window (GL) point falls in the node's box, through the parent chain.
	boolean hit(float x, float y) {
		float[] p = toLocal(x, y);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= mWidth && p[1] <= mHeight;
	}

	public WYPoint convertToNodeSpace(float x, float y) {
		float[] p = toLocal(x, y);
		return WYPoint.make(p[0], p[1]);
	}

	private float[] toLocal(float x, float y) {
		float[] p = mParent == null ? new float[] { x, y } : mParent.toLocal(x, y);
		p[0] = (p[0] - originX()) / mScaleX;
		p[1] = (p[1] - originY()) / mScaleY;
		return p;
	}

	// touches

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDoubleTapEnabled(boolean enabled) {
		mDoubleTapEnabled = enabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	// actions

	public void runAction(Action action) {
		action.start(this, null);
	}

	public void stopAllActions() {
		mActionGen++;
	}

	void cleanup() {
		stopAllActions();
		for (Node c : mChildren) c.cleanup();
	}

	// Stand-in plumbing for actions: runs r after delay seconds on the main looper, unless this
	// node's actions were stopped meanwhile.
	public void runLater(final Runnable r, float delay) {
		final int gen = mActionGen;
		Director.post(new Runnable() {
			@Override
			public void run() {
				if (gen == mActionGen) r.run();
			}
		}, delay);
	}
}
