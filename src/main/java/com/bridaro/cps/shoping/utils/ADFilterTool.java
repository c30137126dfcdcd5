/*
 * Checks a URL against the adBlockDiv string array resource: hasAd returns true at the first entry
 * found as a substring, otherwise false.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;

import com.bridaro.cps.shoping.R;

public class ADFilterTool {
	// 是否是广告页面
	public static boolean hasAd(Context context, String url) {
		boolean ad = false;
		String[] adUrls = context.getResources().getStringArray(R.array.adBlockDiv);

		for (String adUrl : adUrls) {
			if (url.contains(adUrl)) {
				ad = true;
				break;
			}

		}
		
		return ad;
	}
}
