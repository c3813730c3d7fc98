/*
 * Hands out a new DeviceInfo bound to the caller's Context.
 */
package com.Device;

import android.content.Context;

public class DeviceHelper {

	public static DeviceInfo GetDeviceInfo(Context context){
		return new DeviceInfo(context);
	}
}
