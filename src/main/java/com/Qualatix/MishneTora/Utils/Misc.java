/*
 * Builds intents that are ready to start: a feedback email, a store page for rating the app, and
 * the web site and shop pages. Callers start the returned intents themselves.
 */
package com.Qualatix.MishneTora.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class Misc {
	
	public static Intent PrepareEmailIntent(String pageTitle, Context context)
	{
		// Stays 0 when the package lookup fails, and the subject then shows A0.
		int version = 0;
		
		try 
		{
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {}

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		String[] aEmailList = { "feedback@app-support.example" };
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		// For version 12 and page title Search, the subject reads "QuavozoPlus (A12) Feedback -
		// Search".
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "QuavozoPlus (A" + version + ") Feedback - " + pageTitle);
		intent.setType("plain/text");

		String body = "";
			body += "** \u05de\u05d9\u05d3\u05e2 \u05d8\u05db\u05e0\u05d9, \u05e0\u05d0 \u05dc\u05d0 \u05dc\u05de\u05d7\u05d5\u05e7 / Technical info, please don't delete **";
			// The technical block lists the API level, the kernel version with the build's
			// incremental id, and the device, model and product names. It ends with a row of
			// asterisks and a blank line before the placeholder prompt.
			body += "\r\n"+
					"OS API Level: " + Build.VERSION.SDK_INT +
					"\r\nOS Version: " + System.getProperty( "os.version" ) + "(" + Build.VERSION.INCREMENTAL + ")" +
					"\r\nDevice, Model and Product: " + Build.DEVICE + ", " + Build.MODEL  + ", " + Build.PRODUCT + 
					"\r\n***********************\r\n\r\n";
			body += "Write your message here...";
		
		intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		return intent;
	}
	
	public static Intent PrepareRateIntent() 
	{
		// Uses the store's market scheme with this app's package id, so it needs an installed
		// store app that handles that scheme.
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.Qualatix.MishneTora"));
		return intent;
	}

	public static Intent PrepareSiteIntent() {
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,
				Uri.parse("http://www.app-site.example/"));
		return intent;
	}
	
	public static Intent PrepareShopIntent() 
	{
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://www.app-site.example/store/"));
		return intent;
	}
}
