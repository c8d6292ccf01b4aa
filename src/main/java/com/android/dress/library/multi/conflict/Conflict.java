package com.android.dress.library.multi.conflict;

import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.wiyun.engine.nodes.Sprite;

import java.util.List;

/**
 * A rule run before an item's sprites are added; it may adjust the item or its sprites.
 */
public interface Conflict {
	void doConflict(DressItemInfoWrapper item, List<Sprite> sprites);
}
