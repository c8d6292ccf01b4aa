// Stand-in for WiEngine's OrbitCamera: a camera turn, which changes no node state here; it only takes its time.
package com.wiyun.engine.actions;

public class OrbitCamera extends IntervalAction {
	/**
	 * These values only feed reverse; no camera turns, unlike WiEngine.
	 */
	private final float mRadius, mDeltaRadius, mAngleZ, mDeltaAngleZ, mAngleX, mDeltaAngleX;

	protected OrbitCamera(float duration, float radius, float deltaRadius, float angleZ, float deltaAngleZ, float angleX, float deltaAngleX) {
		super(duration);
		mRadius = radius;
		mDeltaRadius = deltaRadius;
		mAngleZ = angleZ;
		mDeltaAngleZ = deltaAngleZ;
		mAngleX = angleX;
		mDeltaAngleX = deltaAngleX;
	}

	public static OrbitCamera make(float duration, float radius, float deltaRadius, float angleZ, float deltaAngleZ, float angleX, float deltaAngleX) {
		return new OrbitCamera(duration, radius, deltaRadius, angleZ, deltaAngleZ, angleX, deltaAngleX);
	}

	@Override
	public IntervalAction reverse() {
		return new OrbitCamera(getDuration(), mRadius + mDeltaRadius, -mDeltaRadius, mAngleZ + mDeltaAngleZ, -mDeltaAngleZ,
				mAngleX + mDeltaAngleX, -mDeltaAngleX);
	}
}
