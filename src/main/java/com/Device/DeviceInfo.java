/*
 * Wraps one Context and answers each query afresh on every call, from Build constants, network
 * interfaces, system services, the package manager, Process and secure settings; only the context
 * is kept, and the queries neither depend on each other nor need any call order.
 */
package com.Device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

// What the device says of itself, read through Android's APIs when asked.
public class DeviceInfo {
	private final Context context;

	DeviceInfo(Context context){
		this.context = context;
	}

	public String getDeviceName(){
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getHardwareInfo(){
		return Build.HARDWARE;
	}

	/**
	 * Takes the first IPv4 address that is not loopback, in the order the interfaces and their
	 * addresses are listed; IPv6 addresses are skipped, and null comes back when there is none or
	 * the listing throws.
	 */
	public String getLocalIP(){
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
						return address.getHostAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Total memory in bytes, as a decimal string.
	 */
	public String getMemoryInfo(){
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		return String.valueOf(memory.totalMem);
	}

	public String getOSVersion(){
		return Build.VERSION.RELEASE;
	}

	/**
	 * Null when there is no active network, otherwise its type name, such as WIFI.
	 */
	public String getNetWorkType(){
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network == null ? null : network.getTypeName();
	}

	public String getAppVersion(){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getUserId(){
		return String.valueOf(Process.myUid());
	}

	public String getUserInfo(){
		return Process.myUserHandle().toString();
	}

	public String getPhoneUID(){
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
