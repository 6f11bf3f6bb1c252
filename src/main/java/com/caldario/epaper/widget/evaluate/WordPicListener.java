package com.caldario.epaper.widget.evaluate;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded word picture into its page; a page without a picture hides the picture view.
 */
class WordPicListener extends SimpleImageLoadingListener {
	private final SpeechItemHolder holder;

	WordPicListener(SpeechItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.unitPic.setImageBitmap(loadedImage);
		holder.unitPic.setVisibility(loadedImage == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.unitPic.setVisibility(View.GONE);
	}
}
