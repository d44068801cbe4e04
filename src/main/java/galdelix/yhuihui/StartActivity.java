/*
 * Runs the start screen. When the network is reachable it asks the server about the app version on
 * a worker thread, then fetches the cover list, and on success opens LoadingActivity with that
 * list and closes itself. Worker threads report through the main-thread handler by message code,
 * and the version and cover results are kept in fields the handler reads. Without a network a
 * dialog is shown whose button closes the activity.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import galdelix.oimbhpp.zrgacw.a;
import galdelix.yhuihui.model.VersonModel;
import galdelix.yhuihui.util.CheckNetwork;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class StartActivity extends Activity {


	private Sanlianservice sanlianservice = null;
	private Handler handler = null;
	private String[] data = null;
	private SanlianMservice mservice = null;
	private VersonModel versionmodel = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpage);
		sanlianservice = new Sanlianservice();
		mservice = new SanlianMservice();
		System.out.println("我在执行");
		// Codes 10 and -10 follow the version request, with or without a result; codes 1 and -1
		// follow the cover-list request.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Intent intent = new Intent(StartActivity.this,LoadingActivity.class);
					intent.putExtra("data", data);
					startActivity(intent);
					finish();
					break;
				case -1:
					Toast.makeText(StartActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
					break;
				// The cover list is requested whether or not the version check answered; a state
				// other than "1" only adds a warning toast and does not block startup.
				case 10:
					getdata();
					if(!versionmodel.getState().equals("1")){
						Toast.makeText(StartActivity.this, "您的版本不是最新版本，请下载最新版本使用!", Toast.LENGTH_LONG).show();
					}
					break;
				case -10:
					getdata();
					break;
				default:
					break;
				}
			}
		};
		if (CheckNetwork.isNetworkAvailable(this)) {
			getNewVersion();
		}else {
			builder();
		}
		a.c(this);

	}
	private void getNewVersion(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				versionmodel = mservice.GetNewSoftware(getAppVersionName(StartActivity.this), 1);
				Message message = new Message();
				if (versionmodel == null) {
					message.what = -10;
				}else {
					message.what = 10;
				}
				handler.sendMessage(message);
				
			}
		}).start();
	}
	
	  /**
	   * Returns the installed version name, or an empty string when the name is missing or empty
	   * or the package lookup throws.
	   */
	  public String getAppVersionName(Context context) {
	        String versionName = "";
	        try {
	            // ---get the package info---
	            PackageManager pm = context.getPackageManager();
	            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
	            versionName = packageInfo.versionName;
	            int versionCode = packageInfo.versionCode;
	            if (versionName == null || versionName.length() <= 0) {
	                return "";
	            }
	        } catch (Exception e) {
	        }
	        return versionName;
	    }

	/**
	 * On success data goes to LoadingActivity as a string-array extra; on failure only a toast is
	 * shown and the screen stays open.
	 */
	private void getdata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				data = sanlianservice.GetCoverList();
				
				Message message = new Message();
				System.out.println("我已经启动");
				if ( data != null) {
					message.what = 1;
				}else {
					message.what = -1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	public class threadsleep extends Thread{
		public void run() {
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(StartActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		};
	}

	/**
	 * The only button finishes the activity, so without a network the app goes no further than
	 * this screen.
	 */
	public void builder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("请检查您的网络连接是否正常!");
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StartActivity.this.finish();
			}
		});
		builder.create();
		builder.show();
	}
}
