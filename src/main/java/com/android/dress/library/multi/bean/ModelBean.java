package com.android.dress.library.multi.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One model from config.xml: name, screen position, attach offsets, default dress per category
 * and where its dress (data) and wash (previous data) come from.
 */
public class ModelBean {

	/** Offsets of the model's attach picture from the model position, in screen units. */
	public static class Attach {
		private float mOffsetX;
		private float mOffsetY;

		public Attach(float offsetX, float offsetY) {
			mOffsetX = offsetX;
			mOffsetY = offsetY;
		}

		public float getOffsetX() {
			return mOffsetX;
		}

		public float getOffsetY() {
			return mOffsetY;
		}
	}

	private String mName;
	private float mPositionX;
	private float mPositionY;
	private Attach mAttach;
	private Map<String, int[]> mDefaultDress = new HashMap<String, int[]>();
	private String mDataType;
	private String mData;
	private String mPreviousDataType;
	private String mPreviousData;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public float getPositionX() {
		return mPositionX;
	}

	public float getPositionY() {
		return mPositionY;
	}

	public void setPosition(float x, float y) {
		mPositionX = x;
		mPositionY = y;
	}

	public Attach getAttach() {
		return mAttach;
	}

	public void setAttach(Attach attach) {
		mAttach = attach;
	}

	public Map<String, int[]> getDefaultDress() {
		return mDefaultDress;
	}

	public String getDataType() {
		return mDataType;
	}

	public String getData() {
		return mData;
	}

	public void setData(String type, String data) {
		mDataType = type;
		mData = data;
	}

	public String getPreviousDataType() {
		return mPreviousDataType;
	}

	public String getPreviousData() {
		return mPreviousData;
	}

	public void setPreviousData(String type, String data) {
		mPreviousDataType = type;
		mPreviousData = data;
	}
}
