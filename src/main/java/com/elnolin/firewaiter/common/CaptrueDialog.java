/*
 * Builds a plain confirmation dialog in code: the Builder collects a message and up to two button
 * captions with click listeners, and create() lays them out in a white vertical panel with the
 * message above a right-aligned row of buttons. The dialog itself only drops the window title and
 * gets all its content from create(), so call the setters before create(); later changes to the
 * Builder do not reach a dialog already built.
 */
package com.elnolin.firewaiter.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段消息加 取消（negative）、确定（positive）两个按钮，用法同 AlertDialog.Builder
 */
public class CaptrueDialog extends Dialog {

	public CaptrueDialog(Context context) {
		super(context);
		// The title feature must be requested before any content view is set, which holds because
		// create() calls setContentView only after construction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {

		private final Context context;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CaptrueDialog create() {
			final CaptrueDialog dialog = new CaptrueDialog(context);
			// 16 dp converted to pixels by truncation; at density 2.0 this gives 32 px, used for
			// the panel padding and the gap below the message.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setPadding(pad, pad, pad, pad);
			TextView messageTxt = new TextView(context);
			messageTxt.setText(message);
			messageTxt.setTextColor(Color.BLACK);
			messageTxt.setTextSize(16);
			messageTxt.setPadding(0, 0, 0, pad);
			root.addView(messageTxt);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			// Negative is added first so it sits left of the positive button, and Gravity.END
			// keeps both against the right edge.
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private void addButton(final CaptrueDialog dialog, LinearLayout buttons, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button whose caption was never set (null) is left out, so a one-button dialog
			// needs only one setter.
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener the dialog stays open unless the listener dismisses it;
					// without one, a click just closes the dialog.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			buttons.addView(button);
		}
	}
}
