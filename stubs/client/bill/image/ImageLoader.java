/*
 * Stand-in for the outside image library bill.image (no registry serves it): a small working
 * replacement that loads an image over HTTP on a worker thread, keeps it in memory and sets it
 * on its ImageView on the main thread.
 */
package bill.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {

	private static final Map<String, Bitmap> MEMORY = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The url each ImageView shows last; the view's tag stays the app's own. */
	private static final Map<ImageView, String> SHOWING = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context, String cacheFolder) {
	}

	/** Shows the image of url in imageView; a null imageView is passed over. */
	public void DisplayImage(final String url, final ImageView imageView, boolean isLoadOnlyFromCache,
			boolean isRound) {
		if (imageView == null || url == null) {
			return;
		}
		SHOWING.put(imageView, url);
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				MEMORY.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(SHOWING.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
