// Stand-in for MoPub's MoPubErrorCode: the failures the MoPub stand-ins report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID,
	NO_FILL;

	/** The answer to a load when no ad server answers: an empty unit is refused, any other has no fill. */
	static MoPubErrorCode forUnit(String adUnitId) {
		return adUnitId == null || adUnitId.length() == 0 ? MISSING_AD_UNIT_ID : NO_FILL;
	}
}
