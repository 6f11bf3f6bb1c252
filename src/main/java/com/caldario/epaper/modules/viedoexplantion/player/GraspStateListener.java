package com.caldario.epaper.modules.viedoexplantion.player;

/**
 * Told the grasp state chosen: 1 grasped, 2 not grasped.
 */
public interface GraspStateListener {
	void onGraspStateSelect(int state);
}
