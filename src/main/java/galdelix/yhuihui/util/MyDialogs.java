/*
 * Builds a centered message dialog from the dialog_bng layout, fills in its title and message, and
 * closes it when its one button is clicked. When isbind is true, cancelling the dialog also
 * finishes the hosting Activity.
 */
package galdelix.yhuihui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import galdelix.yhuihui.R;

/** 提示对话框 **/
public class MyDialogs implements View.OnClickListener {
	private Dialog dialog;

	private LayoutInflater inflater = null;

	private Button btn = null;
	private TextView messageView = null;
	private TextView titleView = null;

	/**
	 * When isbind is true, context must be an Activity, because the cancel listener casts it; any
	 * other Context would throw ClassCastException when the dialog is cancelled.
	 */
	public MyDialogs(final Context context, String title, String message,
			boolean isbind) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new Dialog(context, R.style.NobackDialog);

		View view = inflater.inflate(R.layout.dialog_bng, null);

		messageView = (TextView) view.findViewById(R.id.dialog_message);
		titleView = (TextView) view.findViewById(R.id.dialog_title);

		titleView.setText(title);
		messageView.setText(message);

		btn = (Button) view.findViewById(R.id.dialog_btn);

		// This object is the button's click listener, so a click reaches onClick. That uses cancel
		// rather than dismiss, so with isbind set the button press also finishes the Activity.
		btn.setOnClickListener(this);

		dialog.setContentView(view);
		dialog.setTitle(null);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (isbind) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Activity activity = (Activity) context;
					activity.finish();
				}
			});
		}

	}

	public void show() {
		dialog.show();
	}

	private void cancel() {
		if (this != null) {
			dialog.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		cancel();
	}
}
