/*
 * Renders recharge records from a PayModel list: trade number, amount, time with a fixed
 * recharge-type suffix, and a paid or unpaid label colored by status. Rows are recycled, so the
 * status text and color are set in both branches on every call.
 */
package galdelix.yhuihui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.image.ImageLoader;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.PayModel;

/**
 * @info 充值视图适配器
 * 
 */
public class PayModelAdapter extends BaseAdapter {

	private ArrayList<PayModel> data;
	private LayoutInflater inflater;
	private ImageLoader loader = null;
	private Context context = null;

	public PayModelAdapter(Context context, ArrayList<PayModel> arrayList) {
		this.data = arrayList;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new ImageLoader(context, "http://app.goods-server.example:8080/");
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
	public View getView(int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.list_schedule_item, null);
		}
		TextView nametview = (TextView) convertview
				.findViewById(R.id.textview_schedule_name);
		TextView counttview = (TextView) convertview
				.findViewById(R.id.textview_schedule_count);
		TextView dateview = (TextView) convertview
				.findViewById(R.id.textview_schedule_date);
		ImageView imageView = (ImageView) convertview
				.findViewById(R.id.imageview_schedule_image);
		TextView ispayview = (TextView) convertview
				.findViewById(R.id.textview_record_bill_ispay);
		// The trade number passes through String.valueOf, so its text form is shown whatever its
		// type.
		nametview.setText(String.valueOf(data.get(position).getUsers_Trade_No()));
		counttview.setText("充值金额:" + data.get(position).getTrade_Money());
		// Time and the fixed suffix share one text view, e.g. a time T shows as 充值时间:T followed by
		// two spaces and 消费类型:充值.
		dateview
				.setText("充值时间:" + data.get(position).getTrade_Time() + "  消费类型:充值");
		// Only a status string equal to "1" counts as paid and is shown in black. Any other value,
		// such as "0", shows unpaid in red. A null status would throw NullPointerException here.
		if (data.get(position).getTrade_Status().equals("1")) {
			ispayview.setText("已支付");
			ispayview.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			ispayview.setText("未支付");
			ispayview.setTextColor(context.getResources().getColor(R.color.red));
		}

		return convertview;
	}

}
