/*
 * Stand-in for an outside SDK that StartActivity starts with a.c(context). Nothing in the
 * project shows its source or purpose, so this stand-in does nothing.
 */
package galdelix.oimbhpp.zrgacw;

import android.content.Context;

public class a {

	public static void c(Context context) {
	}
}
