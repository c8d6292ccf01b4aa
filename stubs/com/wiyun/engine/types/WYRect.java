// Stand-in for WiEngine's WYRect: origin and size.
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(float x, float y, float width, float height) {
		return make(WYPoint.make(x, y), WYSize.make(width, height));
	}

	public static WYRect make(WYPoint origin, WYSize size) {
		WYRect r = new WYRect();
		r.origin = origin;
		r.size = size;
		return r;
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= origin.x && p.y >= origin.y && p.x <= origin.x + size.width && p.y <= origin.y + size.height;
	}
}
