package com.fennenex.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow fires the tab listener with no tab on setCurrentTab before any tab is
 * added; these empty shadows let the framework's TabHost run as on a device.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class DeviceTabSpec {
	}
}
