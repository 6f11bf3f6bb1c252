package com.caldario.mobilelib.widget.listview;

/**
 * Told when a SlideView's action is pressed; position counts the list's rows without its headers.
 */
public interface OnSlideDeleteListener {
	/** In simple mode: the row is to be deleted. */
	void onDelete(int position, SlideView view);

	/** Otherwise: an action of the row was pressed; delete tells whether the row collapsed. */
	void onSlideAction(int position, SlideView view, boolean delete);
}
