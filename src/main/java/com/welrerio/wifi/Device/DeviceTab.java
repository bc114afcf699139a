/*
 * Holds one screen tab: its fragment plus string and drawable resource ids for title and icon,
 * fixed at construction.
 */
package com.welrerio.wifi.Device;

import androidx.fragment.app.Fragment;

public class DeviceTab {
	private Fragment fragment;
	private int title;
	private int icon;
	
	public DeviceTab(Fragment fragment, int title, int res) {
		this.fragment = fragment;
		this.icon = res;
		this.title = title;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public int getIcon() {
		return icon;
	}

	public int getTitle() {
		return title;
	}

}
