/*
 * Shows a message in a dialog with the dialog style. Build it through Builder, set the text, then
 * call create. Tapping outside or the OK button closes it.
 */
package com.zalrenex.ecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

/**
 * 签到结果对话框
 */
public class ScoreDialog extends Dialog {

	public ScoreDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the context and message. create can be called more than once, and each call gives a
	 * new dialog.
	 */
	public static class Builder {
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public ScoreDialog create() {
			// Final so the OK listener can dismiss this same dialog.
			final ScoreDialog dialog = new ScoreDialog(context, R.style.dialog);
			dialog.setContentView(R.layout.score_dialog_done);
			dialog.setCanceledOnTouchOutside(true);
			((TextView) dialog.findViewById(R.id.score_dialog_message)).setText(message);
			dialog.findViewById(R.id.score_dialog_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
