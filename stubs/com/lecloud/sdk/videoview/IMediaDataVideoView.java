// A stand-in for the video-cloud SDK: the player view's interface, the members its callers use.
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;
import android.os.Bundle;

public interface IMediaDataVideoView {
	void setVideoViewListener(VideoViewListener listener);

	void setDataSource(String path);

	void setDataSource(Bundle bundle);

	void onStart();

	void onResume();

	void onPause();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);
}
