/*
 * Adapts RechargeModel entries to recycled rows showing card number, amount and date. It uses the
 * list_moneychage_item layout and view ids that MoneyAdpter also uses.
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
import galdelix.yhuihui.model.RechargeModel;

public class RechageAdpter extends BaseAdapter {

	private ArrayList<RechargeModel> data = null;
	private LayoutInflater inflater = null;

	public RechageAdpter(Context context, ArrayList<RechargeModel> data) {
		this.data = data;
		inflater = (LayoutInflater) context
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

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// A row is inflated only when convertView is missing. The three texts are overwritten on
		// every call, so recycled rows show the current item.
		if (convertview == null) {
			convertview = inflater
					.inflate(R.layout.list_moneychage_item, null);
		}

		TextView cardTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_card);
		TextView moneyTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_money);
		TextView dateTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_date);
		// The card label here puts a space and a full-width colon after 卡号, while the other two
		// labels use a half-width colon.
		cardTextView.setText("卡号 ：" + data.get(position).getCardNumber());
		moneyTextView.setText("金额:" + String.valueOf(data.get(position).getMoney()));
		dateTextView.setText("日期:" + data.get(position).getDateTime());

		return convertview;
	}

}
