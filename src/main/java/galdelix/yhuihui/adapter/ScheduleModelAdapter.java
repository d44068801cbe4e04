/*
 * Lists ScheduleModel spending records, one row each with order id, points spent, time and place,
 * and a paid or unpaid label. getView reuses a recycled row when it is given one, but looks its
 * views up again on every call because no holder is kept. The paid flag picks both the label text
 * and its colour.
 */
package galdelix.yhuihui.adapter;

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
import galdelix.yhuihui.model.ScheduleModel;

public class ScheduleModelAdapter extends BaseAdapter {
	private ArrayList<ScheduleModel>data;
	private ImageLoader loader=null;
	private Context context=null;
	private LayoutInflater inflater;
	public ScheduleModelAdapter(Context context,ArrayList<ScheduleModel>data )
	{
		this.data=data;
		this.context=context;
		// Gets the inflater through the system service, which gives the same kind of inflater as
		// LayoutInflater.from.
		inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		loader=new ImageLoader(context, "http://api.example:8080/");
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so row data must be read from the list passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			// Only a new row is inflated; a recycled row keeps its earlier text until the setText
			// calls below replace it.
			convertView=inflater.inflate(R.layout.list_schedule_item,null);
		}
		TextView nametview=(TextView)convertView.findViewById(R.id.textview_schedule_name);
		TextView counttview=(TextView)convertView.findViewById(R.id.textview_schedule_count);
		TextView dateview=(TextView)convertView.findViewById(R.id.textview_schedule_date);
		ImageView imageView=(ImageView)convertView.findViewById(R.id.imageview_schedule_image);
		TextView ispayview=(TextView)convertView.findViewById(R.id.textview_record_bill_ispay);
		// String.valueOf hands setText a CharSequence, so the id is never read as a string
		// resource id.
		nametview.setText(String.valueOf(data.get(position).getOrderid()));
		// The amount is shown under the "消费积分:" prefix.
		counttview.setText("消费积分:"+data.get(position).getMoney());
		// Time and business name share one line, with four spaces between the two parts.
		dateview.setText("消费时间:"+data.get(position).getDateTime()+"    消费地点:"+data.get(position).getBusinessName());
		// Both branches set the text colour, so a reused row never keeps the previous row's red.
		if(data.get(position).isIspay())
		{
			ispayview.setText("已支付");
			ispayview.setTextColor(context.getResources().getColor(R.color.black));
		}
		else
		{
			ispayview.setText("未支付");
			ispayview.setTextColor(context.getResources().getColor(R.color.red));
		}
		return convertView;
	}

}
