/*
 * Binds each withdrawal record in a MoneyModel list to a freshly inflated row showing card number,
 * date, amount and a status label. The caller's list is kept by reference, so getCount and getView
 * read whatever it holds at call time, and the context is kept for color lookups.
 */
package galdelix.yhuihui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.MoneyModel;

/**
 * @info 提现记录列表适配器
 * 
 */
public class GoodsGetMoneyAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, and must be non-null because getCount calls size on it.
	 */
	private ArrayList<MoneyModel> data = null;
	private LayoutInflater inflater = null;
	private Context context = null;

	public GoodsGetMoneyAdapter(Context context, ArrayList<MoneyModel> data) {
		this.data = data;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so no values carry over
		// between rows.
		View view = inflater.inflate(R.layout.list_goods_getmoney_record_item,
				null);
		TextView nametextview = (TextView) view
				.findViewById(R.id.textview_record_getmoney_cardname);
		TextView timeTextView = (TextView) view
				.findViewById(R.id.textview_record_getmoney_time);
		TextView moneyTextView = (TextView) view
				.findViewById(R.id.textview_record_getmoney_money);
		TextView isgetTextView = (TextView) view
				.findViewById(R.id.textview_record_getmoney_isget);
		nametextview.setText("卡号:" + data.get(position).getGetMoneyNumber());
		timeTextView.setText("日期 ：" + data.get(position).getDateTime());
		moneyTextView.setText("金额:" + data.get(position).getMoney());
		// If getIsGet is true, the row shows the arrived label in black. If it is false, the row
		// shows the in-transfer label in gray. Each branch sets both text and color.
		if (data.get(position).getIsGet()) {
			isgetTextView.setText("已到款");
			isgetTextView.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			isgetTextView.setTextColor(context.getResources().getColor(R.color.gray3));
			isgetTextView.setText("转账中");
		}
		return view;
	}

}
