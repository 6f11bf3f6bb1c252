package com.caldario.epaper;

/**
 * The app's strings by name, each equal to its R value.
 */
public final class StringIds {
	public static final int add_class = R.string.add_class;
	public static final int connect_disable = R.string.connect_disable;
	public static final int go_back = R.string.go_back;
	public static final int grasp_state_grasped = R.string.grasp_state_grasped;
	public static final int grasp_state_not_grasped = R.string.grasp_state_not_grasped;
	public static final int i_know = R.string.i_know;
	public static final int look_detail = R.string.look_detail;
	public static final int no_add_class_tip = R.string.no_add_class_tip;
	public static final int pull_to_refresh_network_error = R.string.pull_to_refresh_network_error;
	public static final int remove_epaper_tip = R.string.remove_epaper_tip;
	public static final int speech_tag_holder = R.string.speech_tag_holder;
	public static final int speech_word_score = R.string.speech_word_score;
	public static final int submit_work_success = R.string.submit_work_success;
	public static final int work_time_format = R.string.work_time_format;
	public static final int submit_work_failed = R.string.submit_work_failed;
	public static final int join_class_failed = R.string.join_class_failed;
	public static final int work_detail = R.string.work_detail;
	public static final int resource_load_failed = R.string.resource_load_failed;
	public static final int give_up_work_tip = R.string.give_up_work_tip;
	public static final int teacher_comment = R.string.teacher_comment;

	private StringIds() {
	}
}
