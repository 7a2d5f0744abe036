/*
 * Gathers static helpers: the first Google account name, a table from transliterated book keys to
 * Hebrew display names with a reverse lookup, a network check, a view intent for a URL, and the
 * current local time as text. The reverse lookup reads the shared bookMap, which is only filled
 * when getBookMap runs.
 */
package com.Qualatix.MishneTora.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class Utils {
	
	/**
	 * The put override only delegates, so this behaves as a plain HashMap, and it starts out
	 * empty.
	 */
	public static Map<String, String> bookMap = new HashMap<String, String>() { 
        @Override
        public String put(String key, String value) {
            return super.put(key, value);
        }
    };
	
	 /* Get User Email */
	public static String getEmailAddress(Context context)
	{
		// The result is the name of the first account of the com.google type, or an empty string
		// when there is none. With several accounts, the choice follows the order AccountManager
		// returns.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");		
        String myEmailid ;
        if ( 0 == accounts.length ) {
        	 myEmailid = "";
        } else {
        	myEmailid = accounts[0].name.toString();
            Log.d("My email id that i want", myEmailid);
        }

        return myEmailid;
	}
	
	public static Map<String, String> getBookMap() {
		// Each call re-puts the same fifteen pairs, so repeat calls leave the map unchanged and
		// return the same shared instance.
		bookMap.put("Amada", "\u05d4\u05de\u05d3\u05e2");
		bookMap.put("Ahava", "\u05d0\u05d4\u05d1\u05d4");
		bookMap.put("Zmanim", "\u05d6\u05de\u05e0\u05d9\u05dd");
		bookMap.put("Nashim", "\u05e0\u05e9\u05d9\u05dd");
		bookMap.put("Kedusha", "\u05e7\u05d3\u05d5\u05e9\u05d4");
		bookMap.put("Aflaa", "\u05d4\u05e4\u05dc\u05d0\u05d4");
		bookMap.put("Zeraim", "\u05d6\u05e8\u05e2\u05d9\u05dd");
		bookMap.put("Avoda", "\u05e2\u05d1\u05d5\u05d3\u05d4");
		bookMap.put("Akorbanot", "\u05d4\u05e7\u05e8\u05d1\u05e0\u05d5\u05ea");
		bookMap.put("Tahara", "\u05d8\u05d4\u05e8\u05d4");
		bookMap.put("Nezikim", "\u05e0\u05d6\u05e7\u05d9\u05dd");
		bookMap.put("Knian", "\u05e7\u05e0\u05d9\u05df");
		bookMap.put("Mishpatim", "\u05de\u05e9\u05e4\u05d8\u05d9\u05dd");
		bookMap.put("Shoftim", "\u05e9\u05d5\u05e4\u05d8\u05d9\u05dd");
		bookMap.put("Search_Quavozo", "\u05d7\u05d9\u05e4\u05d5\u05e9");
		
		return bookMap;
	}
	
	
	
	private static String getKey(String value) {
		String key = null;
        // A linear scan that returns the first key whose value equals the given one. It returns
        // null when nothing matches or when getBookMap has not yet filled the map. The values are
        // distinct, so the result does not depend on hash order.
        Iterator<String> keys = bookMap.keySet().iterator();    
        while (keys.hasNext()) {
            Object mapKey = keys.next();
            if (bookMap.get(mapKey).equals(value)) {
                key = (String) mapKey;
                break;
            }
        }
        
		return key;
	}
	
	public static String getKeyFromValue(String value) {
		return getKey(value);
	}
	
	/**
	 * Checks whether the device has an active or connecting network.
	 * 
	 * @param context
	 *            calling Context
	 * @return true if a network is connected or connecting, false otherwise
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when there is no active network, and the first test
	    // catches that before the second call.
	    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	public static Intent goToWebStore(String exUrl){
		String url = exUrl;
		Intent toWebStoreIntent = new Intent(android.content.Intent.ACTION_VIEW);
    	// Uri.parse does not validate the string, so a malformed URL only shows up when the intent
    	// is started.
    	toWebStoreIntent.setData(Uri.parse(url));
		return toWebStoreIntent;
	}
	 //get current date and time
	 public static String getDateTime() {

	 // Uses a 24-hour clock with zero padding, giving 19 characters, formatted in the device's
	 // default locale and time zone.
	 SimpleDateFormat dateFormat = new SimpleDateFormat(
	 "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	 Date date = new Date();
	 return dateFormat.format(date);

	 }


}
