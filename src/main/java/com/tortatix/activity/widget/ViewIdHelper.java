/*
 * Assigns a view id, preferring a runtime-generated unique id on API 17+ and using the given fixed
 * id otherwise.
 */
package com.tortatix.activity.widget;

import android.os.Build;
import android.view.View;

class ViewIdHelper {

	static void setViewIdCompat(View view, int id) {
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				view.setId(View.generateViewId());
				return;
			} catch (Exception e) {}
		}
		view.setId(id);
	}
}
