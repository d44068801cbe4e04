/*
 * Shows RecommDetailMode records as list rows with pay time, total money and deduction. getView
 * uses the same holder pattern as the other adapters: it inflates item_recomm_detail and looks up
 * the three TextViews once per new row, then reuses them from the tag.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.RecommDetailMode;

public class RecommDetailAdapter extends BaseAdapter {

	private Context 		context;
	private LayoutInflater 	inflater;
	private List<RecommDetailMode>	modelList;
	
	public RecommDetailAdapter(Context context,List<RecommDetailMode>	modelList ){
		this.context = context;
		this.modelList = modelList;
		inflater = LayoutInflater.from(context);
	}	
	@Override
	public int getCount() {
		return modelList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views handed back for reuse keep their ViewHolder, so inflation and lookups happen only
		// for new rows.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_recomm_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.date = (TextView)convertView.findViewById(R.id.recomm_detail_date);
			viewHolder.consume = (TextView)convertView.findViewById(R.id.recomm_detail_consume);
			viewHolder.deduction = (TextView)convertView.findViewById(R.id.recomm_detail_deduction);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RecommDetailMode info = modelList.get(position);
		viewHolder.date.setText(info.getPayTime());
		// Concatenating with "" yields a String for setText, and by Java's rules a null amount
		// shows as the text "null".
		viewHolder.consume.setText(info.getTotle_Money()+"");
		viewHolder.deduction.setText(info.getDeduction()+"");
		return convertView;
	}
	class ViewHolder{
		TextView date;
		TextView consume;
		TextView deduction;
	}
}
