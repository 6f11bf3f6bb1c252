package com.caldario.mobilelib.utils;

/**
 * Handed to a FinishHandler to be told about a screen being dragged away.
 */
public interface ActivityMoveListener {
}
