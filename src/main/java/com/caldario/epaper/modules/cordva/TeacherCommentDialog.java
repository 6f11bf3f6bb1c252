/*
 * Dialog fragment that shows a comment in an alert with a fixed title and one OK button, which
 * just closes it; setData must run before the dialog is created, or the message is null.
 */
package com.caldario.epaper.modules.cordva;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.caldario.epaper.R;

/**
 * Shows the teacher's comment on the work.
 */
public class TeacherCommentDialog extends DialogFragment {
	private String comment;

	public void setData(String comment) {
		this.comment = comment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.teacher_comment)
				.setMessage(comment).setPositiveButton(android.R.string.ok, null).create();
	}
}
