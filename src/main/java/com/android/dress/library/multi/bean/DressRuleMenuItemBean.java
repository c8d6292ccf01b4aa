package com.android.dress.library.multi.bean;

/**
 * A dress menu entry that shows one run of its category's items: of the first count items from
 * start, the step items at start + curStepIndex * step.
 */
public class DressRuleMenuItemBean extends DressMenuItemBean {
	private int mStart;
	private int mCount;
	private int mStep;
	private int mCurStepIndex;

	public DressRuleMenuItemBean(String category, int id, String name, String[] icons, int start, int count, int step) {
		super(category, id, name, icons);
		mStart = start;
		mCount = count;
		mStep = step;
	}

	public void setCurStepIndex(int index) {
		mCurStepIndex = index;
	}

	/** First index (inclusive) of the items shown now. */
	public int getFromIndex() {
		return mStart + mCurStepIndex * mStep;
	}

	/** End index (exclusive) of the items shown now, never past start + count. */
	public int getToIndex() {
		return Math.min(getFromIndex() + mStep, mStart + mCount);
	}
}
