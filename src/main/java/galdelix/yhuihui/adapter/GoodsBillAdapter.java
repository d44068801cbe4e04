/*
 * Shows bill records, one row per BillInfoModel, with the order number, total, submit date and a
 * paid or unpaid label. A row handed back by the list is reused, but its child views are looked up
 * again on every call.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.BillInfoModel;

public class GoodsBillAdapter extends BaseAdapter 
{

	private ArrayList<BillInfoModel> data = null;
	private LayoutInflater inflater = null;
	

	public GoodsBillAdapter(Context context, ArrayList<BillInfoModel> data) 
	{
		this.data = data;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns null for every position, so callers must read items from the list they passed
		// in.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup view) 
	{
		View myview = null;
		
		// A recycled row already holds the list_bill_item layout, so only a missing row is
		// inflated.
		if(convertview == null)
		{
			myview = inflater.inflate(R.layout.list_bill_item, null);
		}
		else
		{
			myview = convertview;
		}
		
		TextView numview = (TextView)myview.findViewById(R.id.textview_record_bill_cardnum);
		TextView moneyview = (TextView)myview.findViewById(R.id.textview_record_bill_money);
		TextView dateview = (TextView)myview.findViewById(R.id.textview_record_bill_date);
		TextView ispayview = (TextView)myview.findViewById(R.id.textview_record_bill_ispay);
		
		numview.setText("订单号:" + data.get(position).getOrderNumber());
		moneyview.setText("共计:" + data.get(position).getMoney());
		dateview.setText("提交日期:" + data.get(position).getDateTime());
		
		// Both branches set the label, so a reused row never shows the payment state of the
		// previous bill.
		if(data.get(position).isIspay())
		{
			ispayview.setText("已支付");
		}
		else
		{
			ispayview.setText("未支付");
		}
		
		return myview;
	}

}
