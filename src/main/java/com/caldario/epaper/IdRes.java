package com.caldario.epaper;

/**
 * The app's view ids by name, each equal to its R value.
 */
public final class IdRes {
	public static final int cordovaWebView = R.id.cordovaWebView;
	public static final int grasp_state_bar = R.id.grasp_state_bar;
	public static final int handle_download_itme = R.id.handle_download_itme;
	public static final int img_item_free = R.id.img_item_free;
	public static final int item_book_bottom = R.id.item_book_bottom;
	public static final int item_bookcase_click = R.id.item_bookcase_click;
	public static final int item_bookcase_icon_iv = R.id.item_bookcase_icon_iv;
	public static final int list_view = R.id.list_view;
	public static final int ls_result_score = R.id.ls_result_score;
	public static final int no_net_work = R.id.no_net_work;
	public static final int pause_resume_btn = R.id.pause_resume_btn;
	public static final int pretations = R.id.pretations;
	public static final int progressBar1 = R.id.progressBar1;
	public static final int progress_value = R.id.progress_value;
	public static final int sentences = R.id.sentences;
	public static final int show_total_time = R.id.show_total_time;
	public static final int speech = R.id.speech;
	public static final int submit_btn = R.id.submit_btn;
	public static final int symbol = R.id.symbol;
	public static final int try_again = R.id.try_again;
	public static final int tx_video_name = R.id.tx_video_name;
	public static final int unitPic = R.id.unitPic;
	public static final int videoContainer = R.id.videoContainer;
	public static final int video_grasp_btn = R.id.video_grasp_btn;
	public static final int video_no_grasp_btn = R.id.video_no_grasp_btn;
	public static final int add_class_id = R.id.add_class_id;
	public static final int add_class_btn = R.id.add_class_btn;
	public static final int work_detail_text = R.id.work_detail_text;

	private IdRes() {
	}
}
