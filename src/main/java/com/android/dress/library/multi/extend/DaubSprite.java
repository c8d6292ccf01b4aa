package com.android.dress.library.multi.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

/**
 * The product image that the finger daubs on. The image is split into brush-sized cells; it starts
 * clear and grows opaque as the daubed points cover its cells, full at half of them.
 */
public class DaubSprite extends Layer {
	private final Sprite _image;
	private final float _cell;
	private final int _cols;
	private final boolean[] _covered;
	private int _coveredCount;

	public DaubSprite(Sprite image, Texture2D brush) {
		super();
		_image = image;
		float w = image.getWidth() * image.getScaleX();
		float h = image.getHeight() * image.getScaleY();
		setContentSize(w, h);
		image.setAnchor(0f, 0f);
		image.setRelativeAnchorPoint(true);
		image.setPosition(0f, 0f);
		image.setAlpha(0);
		addChild(image);
		_cell = Math.max(1f, brush.getWidth() * image.getScaleX());
		_cols = Math.max(1, (int) Math.ceil(w / _cell));
		_covered = new boolean[_cols * Math.max(1, (int) Math.ceil(h / _cell))];
	}

	/** Daubs at the touch point when it falls on the image. */
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint gl = Director.getInstance().convertToGL(event.getX(), event.getY());
		WYPoint p = convertToNodeSpace(gl.x, gl.y);
		if (p.x < 0 || p.y < 0 || p.x >= getWidth() || p.y >= getHeight()) {
			return false;
		}
		int cell = (int) (p.y / _cell) * _cols + (int) (p.x / _cell);
		if (cell < _covered.length && !_covered[cell]) {
			_covered[cell] = true;
			_coveredCount++;
			_image.setAlpha(Math.min(255, 255 * 2 * _coveredCount / _covered.length));
		}
		return true;
	}
}
