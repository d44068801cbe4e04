/*
 * Turns a list of RecommMode entries into list rows that each show a rank label and the sub-user's
 * name. getView inflates item_recomm_list only when no recycled row is given, and keeps the row's
 * two TextViews in a ViewHolder stored as the view's tag. For each entry it maps the subdata type
 * code "1" to "6" to a fixed Chinese label before filling the row.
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
import galdelix.yhuihui.model.RecommMode;

public class RecommAdapter extends BaseAdapter {

	private Context 		context;
	private LayoutInflater 	inflater;
	/**
	 * Held by reference, not copied, so later edits to the caller's list change what getCount and
	 * getView return.
	 */
	private List<RecommMode>	modelList;
	
	public RecommAdapter(Context context,List<RecommMode>	modelList ){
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
		// Returns the position boxed as an Integer, not the RecommMode entry, so callers must read
		// modelList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in its tag, so only a brand-new row pays
		// for inflation and the findViewById lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_recomm_list, null);
			viewHolder = new ViewHolder();
			viewHolder.rank = (TextView)convertView.findViewById(R.id.recomm_rank);
			viewHolder.name = (TextView)convertView.findViewById(R.id.recomm_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RecommMode info = modelList.get(position);
		// The label starts as null and is always set on the row, so a code outside "1" to "6"
		// gives an empty rank instead of leaving the label of the row this view last showed.
		String rank = null;
		if(info.getSubdataType().equals("1")){
			rank = "一级会员";
		}
		if(info.getSubdataType().equals("2")){
			rank = "二级会员";
		}
		if(info.getSubdataType().equals("3")){
			rank = "签约商家";
		}
		if(info.getSubdataType().equals("4")){
			rank = "推荐代理商家";
		}
		if(info.getSubdataType().equals("5")){
			rank = "区域内非自己签约商家";
		}
		if(info.getSubdataType().equals("6")){
			rank = "区域内非自己售卡";
		}
		viewHolder.rank.setText(rank);
		viewHolder.name.setText(info.getSubUserName());
		return convertView;
	}
	class ViewHolder{
		TextView rank;
		TextView name;
	}
}
