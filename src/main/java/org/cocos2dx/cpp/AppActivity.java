/*
 * Main activity that starts the SDK with itself, inflates its layout and ties the rectangle ad
 * view's resume and pause to its own lifecycle.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.igaworks.v2.core.SdkManager;

/**
 * The app's start: starts the analytics SDK and shows the rectangle ad view.
 */
public class AppActivity extends Activity {
	private AdgRectangleView adgRectangleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the SDK's context and keys are set before the ad view is
		// set up.
		SdkManager.getInstance().start(this);
		setContentView(R.layout.activity_app);
		adgRectangleView = findViewById(R.id.adg_rectangle_view);
		adgRectangleView.setUp(this, getString(R.string.adg_location_id));
	}

	@Override
	protected void onResume() {
		super.onResume();
		adgRectangleView.resume();
	}

	@Override
	protected void onPause() {
		// The ad view pauses before the activity's own onPause, mirroring onResume, where it
		// resumes after super.
		adgRectangleView.pause();
		super.onPause();
	}
}
