/*
 * Pairs a head image with a name; the constructor takes the image first, then the name.
 */
package com.bridaro.cps.shoping.model.entity;

public class UpdateImage {

	String mName;
	String mHeadImage;

	public UpdateImage(String headImage, String name) {
		mName = name;
		mHeadImage = headImage;
	}

	public String getName() {
		return mName;
	}

	public String getHeadImage() {
		return mHeadImage;
	}
}
