/*
 * Shows a titled message dialog whose single button has no listener, so pressing it only closes
 * the dialog.
 */
package com.callevik.lib.util;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseHelper {

	// 显示只有一个关闭按钮的提示框
	public static void showAlert(Activity activity, String title,
			String message, String buttonText) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(buttonText, null).show();
	}
}
