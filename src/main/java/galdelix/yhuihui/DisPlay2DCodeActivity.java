package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 显示当前会员的二维码（与 UserCountActivity 的二维码相同），标题取自 extra "title"。
 * 未登录时提示登录，点卡号一行转到登录页；回到本页时重新获取。
 */
public class DisPlay2DCodeActivity extends Activity implements View.OnClickListener {
	private Sanlianservice sanlianservice = null;
	private ImageView imageview = null; // 二维码
	private TextView noTextView = null; // 卡号
	private TextView gradeTextView = null; // 卡种
	private TextView titleTextView = null;
	private UserModel model = null; // 用户详细信息
	private Handler handler = null;
	private MyDialog dialog = null;
	private int QR_WIDTH = 300, QR_HEIGHT = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitypaytoshows);
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(this);
		titleTextView = (TextView) findViewById(R.id.textview_center_title);
		imageview = (ImageView) findViewById(R.id.imageview_mycount_erweima);
		noTextView = (TextView) findViewById(R.id.textview_mycount_no);
		gradeTextView = (TextView) findViewById(R.id.textview_mycount_grade);
		noTextView.setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleTextView.setText(title);
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					noTextView.setText("NO:" + model.getCardId());
					gradeTextView.setText(model.getGradeName());
					encodeQRCode();
					break;
				case -2:
					Toast.makeText(DisPlay2DCodeActivity.this, "获取会员信息失败！！！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserInfo.LOGINSTATE == -1) {
			noTextView.setText("你还没有登录，点此登录");
			gradeTextView.setText("");
			imageview.setImageBitmap(null);
		} else {
			getuserdata();
		}
	}

	/**
	 * 在线程中获取用户信息，成功发 2，失败发 -2
	 */
	private void getuserdata() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				model = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (model == null) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	// 二维码生成方法，内容与 UserCountActivity 相同
	private void encodeQRCode() {
		try {
			// 内容: sanlianM, 卡号, 卡种名, 积分, 用户id, 卡种id, 当前时间
			StringBuilder builder = new StringBuilder();
			builder.append("sanlianM").append(",").append(model.getCardId()).append(",").append(model.getGradeName()).append(",")
					.append(model.getIntegral()).append(",").append(model.getUserID()).append(",").append(model.getGradeID())
					.append(",").append(System.currentTimeMillis() + "");
			String info = builder.toString();
			QRCodeWriter writer = new QRCodeWriter();
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = writer.encode(info, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (matrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			imageview.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (UserInfo.LOGINSTATE == -1) {
			Intent intent = new Intent(DisPlay2DCodeActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	public void back(View v) {
		finish();
	}
}
