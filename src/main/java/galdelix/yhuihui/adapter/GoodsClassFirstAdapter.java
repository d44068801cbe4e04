/*
 * Renders an array of class names as a list in which the first row is styled apart. Row 0 gets a
 * whitesmoke background, a hidden dot and a visible divider; every other row gets white, a visible
 * dot and a hidden divider.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galdelix.yhuihui.R;

public class GoodsClassFirstAdapter extends BaseAdapter 
{

	private LayoutInflater inflater = null;
	private String[] data;
	private Context context;

	public GoodsClassFirstAdapter(String[] data, Context context) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.data = data;
		
		this.context = context;
	}

	@Override
	public int getCount() 
	{
		return data.length;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns null for every position, so callers must index the array passed to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View myview = null;
		
		if(convertView == null)
		{
			myview = inflater.inflate(R.layout.list_goods_class_item, null);
		}
		else
		{
			myview = convertView;
		}
		
		LinearLayout layout = (LinearLayout)myview.findViewById(R.id.view_first_class_itemview);
		TextView classtextview = (TextView)myview.findViewById(R.id.textview_class_text);
		ImageView imageView = (ImageView)myview.findViewById(R.id.imageview_class_dot);
		
		// 分割线，只在第一项显示
		ImageView divimageView = (ImageView)myview.findViewById(R.id.goods_class_div_margin);
		
		classtextview.setText(data[position]);
		
		
		// Both branches set all three properties because rows are reused. A view first used for
		// position 0 may come back for position 3, and without the reset it would keep the divider
		// and the whitesmoke background. INVISIBLE keeps the dot's space, so text stays aligned
		// across rows.
		if(position == 0)
		{
			layout.setBackgroundColor(context.getResources().getColor(R.color.whitesmoke));
			
			imageView.setVisibility(View.INVISIBLE);
			
			divimageView.setVisibility(View.VISIBLE);
		}
		else
		{
			layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			
			imageView.setVisibility(View.VISIBLE);
			
			divimageView.setVisibility(View.INVISIBLE);
		}
		
		return myview;
	}

}
