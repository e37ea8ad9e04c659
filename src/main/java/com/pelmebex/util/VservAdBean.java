package com.pelmebex.util;

import android.graphics.drawable.Drawable;

/**
 * One advert from the ad server: a text or an image, and the link a tap opens.
 */
public class VservAdBean {
	private final Boolean isImage;
	private final String textAd;
	private final Drawable imageAd;
	private final String clickLink;

	public VservAdBean(Boolean isImage, String textAd, Drawable imageAd, String clickLink) {
		this.isImage = isImage;
		this.textAd = textAd;
		this.imageAd = imageAd;
		this.clickLink = clickLink;
	}

	public boolean isImageAd() {
		return isImage;
	}

	public String getTextAd() {
		return textAd;
	}

	public Drawable getImageAd() {
		return imageAd;
	}

	public String getClicklink() {
		return clickLink;
	}
}
