/*
 * Provides one shared dialog click listener whose onClick does nothing, for dialog buttons that
 * need no action of their own.
 */
package com.Qualatix.MishneTora.Utils;

import android.content.DialogInterface;

public class NullListener implements DialogInterface.OnClickListener {
	public static final DialogInterface.OnClickListener Instance = new NullListener();

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
