// A stand-in for the video-cloud SDK: receives the player's states (208 source ready, 210 playback ended).
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface VideoViewListener {
	void onStateResult(int event, Bundle bundle);
}
