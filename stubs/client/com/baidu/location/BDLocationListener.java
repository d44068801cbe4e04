/*
 * Stand-in for the Baidu location SDK's BDLocationListener (a device SDK that no registry
 * serves): the callbacks that LocationClient answers.
 */
package com.baidu.location;

public interface BDLocationListener {

	/** The answer to requestLocation(); null when the device knows no position. */
	void onReceiveLocation(BDLocation location);

	/** Points of interest; this stand-in never calls it. */
	void onReceivePoi(BDLocation location);
}
