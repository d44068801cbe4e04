/*
 * Shows goods as rows, each with a name and an image. Images are requested by URL through one
 * ImageLoader built in the constructor. Each row's child views are cached in a datawapper stored
 * in the row's tag, so recycled rows skip the lookups.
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
import galdelix.yhuihui.model.GoodsModel;

public class GoodsClassAdapter extends BaseAdapter 
{
	
	private ArrayList<GoodsModel> data = null;
	private LayoutInflater inflater = null;
	
	
	
	
	private ImageLoader imageLoader;
	
	public GoodsClassAdapter(Context context, ArrayList<GoodsModel> data)
	{
		this.data = data;
	
		// One loader serves every row of this adapter. It is built with the context and the
		// "/sanlian/" path string.
		imageLoader = new ImageLoader(context,"/sanlian/");
		
		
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
		
		datawapper wapper = null;
		
		// A recycled row brings back its holder from the tag. A new row is inflated and gets a
		// fresh holder, so every row that reaches the binding code has one.
		if(convertview != null)
		{
			myview = convertview;
			
			wapper = (datawapper)myview.getTag();
		}
		else
		{
			myview = inflater.inflate(R.layout.list_detail_item, null);
			
			wapper = new datawapper();
			
			wapper.nameview = (TextView)myview.findViewById(R.id.textview_detail_list_name);
			
			wapper.imageView = (ImageView)myview.findViewById(R.id.imageview_detial_list_image);
			
			myview.setTag(wapper);
		}
		
		wapper.nameview.setText(data.get(position).getGoodsName());
		
		// The URL is a fixed server prefix followed by the model's image path. It is requested for
		// every row, so a reused row is pointed at its new item's image. The two false flags are
		// passed unchanged to DisplayImage.
		imageLoader.DisplayImage("http://app.shop.example:8080/" + data.get(position).getGoodsImage(),wapper.imageView,false,false);
		
		
	
		return myview;
	}

	
	
	/**
	 * Holds the name text view and image view found once per inflated row.
	 */
	private class datawapper
	{
		TextView nameview;
		
		ImageView imageView;
		
		
	}
	

}
