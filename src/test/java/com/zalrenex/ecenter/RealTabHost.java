package com.zalrenex.ecenter;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its real code in tests: Robolectric's own TabHost shadow keeps tabs in a list of its
 * own, puts the indicators outside the TabWidget and finds the TabWidget only through an Activity's
 * content view, which HomeView's tabs (built before they are added to the window) are not yet part of.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** TabSpec's real code too (indicator and content). */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
