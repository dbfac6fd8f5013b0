/*
 * Builds a rectangle-sized ADG ad view for a given location id, inserts it into this layout's
 * second child, and starts loading. The pause and resume methods forward to that ad view. A nested
 * listener logs results and restarts loading after failures other than the three it skips.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

public class AdgRectangleView extends LinearLayout {
	private ADG _mAdg;

	public AdgRectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
	}
	
	/**
	 * Must run before pause or resume, since both call _mAdg directly.
	 */
	public void setUp(Context activity, String locationId) {
		_mAdg = new ADG(activity);
		_mAdg.setLocationId(locationId);
		_mAdg.setAdFrameSize(ADG.AdFrameSize.RECT);
		_mAdg.setAdListener(new AdReceiveListener());
		
		// Index 1 must hold a LinearLayout child, or the cast or addView fails.
		LinearLayout subQRectAdView = (LinearLayout) getChildAt(1);
		subQRectAdView.addView(_mAdg);		
		_mAdg.start();
	}
	
	public void pause() {
		_mAdg.pause();
	}

	public void resume() {
		_mAdg.start();
	}

	class AdReceiveListener extends ADGListener {

		@Override
		public void onReceiveAd() {
			Log.d("ADGListener", "Received an ad.");
		}

		@Override
		public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
			Log.d("ADGListener", "ADG::::: Failed to receive an ad.");
			// Limit, connection and no-ad errors end without retrying. Any other code calls start
			// again.
			switch (errorCode) {
				case EXCEED_LIMIT:
				case NEED_CONNECTION:
				case NO_AD:
					break;
				default:
					// Retry on other errors
					if (_mAdg != null) {
						_mAdg.start();
					}
			}
		}
	}
}
