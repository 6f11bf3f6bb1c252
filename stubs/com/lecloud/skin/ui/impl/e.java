// A stand-in for the video-cloud SDK skin: told when the player's controls show (b) and hide (a).
package com.lecloud.skin.ui.impl;

public interface e {
	void a();

	void b();
}
