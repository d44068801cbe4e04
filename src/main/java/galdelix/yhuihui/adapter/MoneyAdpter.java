/*
 * Adapts a MoneyModel list to recycled rows showing card number, amount and date. Each text is
 * prefixed with a fixed label, such as 卡号 for the card number.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bill.image.ImageLoader;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.MoneyModel;

public class MoneyAdpter extends BaseAdapter {

	/**
	 * Stored by reference. Its size drives getCount, and its element at each position feeds
	 * getView.
	 */
	private ArrayList<MoneyModel> data = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public MoneyAdpter(Context context, ArrayList<MoneyModel> data) {
		this.data = data;
		imageLoader = new ImageLoader(context, "/sanlian/");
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
		// A row is inflated only when no recycled one is given. All three texts are rewritten
		// below, so stale values from a reused row never remain.
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.list_moneychage_item, null);

		} 

		TextView cardTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_card);
		TextView moneyTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_money);
		TextView dateTextView = (TextView) convertview
				.findViewById(R.id.textview_moneychage_date);
		cardTextView.setText("卡号:" + data.get(position).getCardNumber());
		moneyTextView.setText("金额:" + data.get(position).getMoney());
		dateTextView.setText("日期:" + data.get(position).getDateTime());

		return convertview;
	}
}
