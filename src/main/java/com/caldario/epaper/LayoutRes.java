package com.caldario.epaper;

/**
 * The app's layouts by name, each equal to its R value.
 */
public final class LayoutRes {
	public static final int activity_video_download = R.layout.activity_video_download;
	public static final int activity_video_explain_online_answer_result = R.layout.activity_video_explain_online_answer_result;
	public static final int activity_vod_play = R.layout.activity_vod_play;
	public static final int htmlactivity = R.layout.htmlactivity;
	public static final int item_bookcase_gridv_layout = R.layout.item_bookcase_gridv_layout;
	public static final int item_master_state = R.layout.item_master_state;
	public static final int item_video_test_type_choice = R.layout.item_video_test_type_choice;
	public static final int list_item_video_download = R.layout.list_item_video_download;
	public static final int unit_speech = R.layout.unit_speech;
	public static final int activity_add_class = R.layout.activity_add_class;
	public static final int activity_work_detail = R.layout.activity_work_detail;

	private LayoutRes() {
	}
}
