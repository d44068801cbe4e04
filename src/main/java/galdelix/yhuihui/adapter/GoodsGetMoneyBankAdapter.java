/*
 * Supplies a list view with one row per BankModel, showing bank code, holder name and bank
 * address, and logs the bank name at info level each time a row is built.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.BankModel;

public class GoodsGetMoneyBankAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Kept by reference from the constructor, and must not be null because getCount reads its size
	 * on each call.
	 */
	private ArrayList<BankModel> models = null;

	public GoodsGetMoneyBankAdapter(Context context,ArrayList<BankModel> bankModel) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.models = bankModel;
	}

	@Override
	public int getCount() {
		return models.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call instead of reusing convertView, so the three text
		// fields of each row are always set from scratch.
		View view = inflater.inflate(R.layout.list_goodsgetmoney_bank_item,
				null);
		TextView numview = (TextView) view
				.findViewById(R.id.textview_banklist_num);
		TextView name = (TextView) view.findViewById(R.id.textview_person_name);
		TextView address = (TextView) view
				.findViewById(R.id.textview_bank_address);
		numview.setText(models.get(position).getBankcode());
		name.setText(models.get(position).getName());
		address.setText(models.get(position).getBankaddress());
		Log.i("银行类型：", models.get(position).getBankname());
		return view;
	}

}
