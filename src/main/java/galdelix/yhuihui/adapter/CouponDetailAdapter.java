/*
 * Binds a list of CouponDetailInfo records to list rows and reuses each inflated row through a
 * ViewHolder kept in the row's tag. Each row shows the date, type and count as text, and picks one
 * of three backgrounds for its status image from backFlag and typeid.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.CouponDetailInfo;

public class CouponDetailAdapter extends BaseAdapter {

	private Context context;
	private List<CouponDetailInfo> list;
	private LayoutInflater inflater;

	public CouponDetailAdapter(Context context, List<CouponDetailInfo> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated. A recycled convertView
		// brings its holder back through getTag, so setTag must stay paired with inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.date = (TextView) convertView.findViewById(R.id.item_detail_date);
			viewHolder.type = (TextView) convertView.findViewById(R.id.item_detail_type);
			viewHolder.num = (TextView) convertView.findViewById(R.id.item_detail_num);
			viewHolder.flag = (ImageView) convertView.findViewById(R.id.item_detail_back);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponDetailInfo info = list.get(position);

		// The date gets one leading space. Type and num become strings by concatenation with "",
		// so numeric fields print as their plain values.
		viewHolder.date.setText(" " + info.date);
		viewHolder.type.setText(info.type + "");
		viewHolder.num.setText(info.num + "");

		// Any nonzero backFlag shows back_true, whatever typeid is. With backFlag 0, typeid 0
		// picks queue and any other typeid picks queuejf; for example backFlag 0 with typeid 1
		// gives queuejf. Every path sets a background, so a reused row never keeps the image of
		// its former item.
		if (0 == info.backFlag) {
			if (0 == info.typeid) {
				viewHolder.flag.setBackgroundResource(R.drawable.queue);
			} else {
				viewHolder.flag.setBackgroundResource(R.drawable.queuejf);
			}
		} else {
			viewHolder.flag.setBackgroundResource(R.drawable.back_true);
		}

		return convertView;
	}

	class ViewHolder {
		// 日期
		TextView date;
		// 类型
		TextView type;
		// 券数量
		TextView num;
		// 是否兑现
		ImageView flag;
	}

}
