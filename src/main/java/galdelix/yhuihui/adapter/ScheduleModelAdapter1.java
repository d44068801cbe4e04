/*
 * Lists the same ScheduleModel records in a shorter form: merchant, amount and date. It reuses the
 * list_schedule_item layout and fills only its three text views.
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
import galdelix.yhuihui.model.ScheduleModel;

public class ScheduleModelAdapter1 extends BaseAdapter {
	private ArrayList<ScheduleModel>data;
	private LayoutInflater inflater;
	public ScheduleModelAdapter1(Context context,ArrayList<ScheduleModel>data )
	{
		this.data=data;
		inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; callers must index the data list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a missing one is inflated.
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.list_schedule_item,null);
		}
		// The layout's name, count and date views hold merchant, amount and date here. Its image
		// and paid-status views are never set, so they show the layout's defaults.
		TextView contentview=(TextView)convertView.findViewById(R.id.textview_schedule_name);
		TextView moneytview=(TextView)convertView.findViewById(R.id.textview_schedule_count);
		TextView dateview=(TextView)convertView.findViewById(R.id.textview_schedule_date);
		contentview.setText("商家:"+data.get(position).getBusinessName());
		moneytview.setText("金额:"+data.get(position).getMoney());
		dateview.setText("日期:"+data.get(position).getDateTime());
		return convertView;
	}

}
