/*
 * Wraps a centered, title-less Dialog built from the dialogbar layout and the NobackDialog style.
 * Callers create it with a Context, call show(), then later call cancel().
 */
package galdelix.yhuihui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import galdelix.yhuihui.R;

/** 加载对话框 **/
public class MyDialog {
	private Dialog dialog;

	public MyDialog(Context context) {
		dialog = new Dialog(context, R.style.NobackDialog);
		dialog.setContentView(R.layout.dialogbar);
		dialog.setTitle(null);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}

	public void show() {
		 dialog.show();
	}

	public void cancel() {
		if (this != null) {
			 dialog.cancel();
		}
	}
}
