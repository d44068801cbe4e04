/*
 * Stores ClassModel rows in the mainclass table of the local SQLite database "sanlianDB", opened
 * through MyDBHelper. getdata reads every row, insert adds rows, and clearAll empties the table.
 * Each method opens the database and closes it before returning. insert never clears old rows, so
 * replacing the stored list needs clearAll first.
 */
package galdelix.yhuihui.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import galdelix.yhuihui.model.ClassModel;

public class DBservice {
	private MyDBHelper helper=null;
	public DBservice(Context context)
	{
		helper=new MyDBHelper(context,"sanlianDB");
	}
	public ArrayList<ClassModel>getdata()
	{
		ArrayList<ClassModel>data=new ArrayList<ClassModel>();
		SQLiteDatabase db=helper.getReadableDatabase();
		String sql="select * from mainclass";
		// Columns are read by index 0, 1 and 2 from "select *", so this depends on the table's
		// column order being id, name, image.
		Cursor cursor=db.rawQuery(sql,null);
		while(cursor.moveToNext())
		{
			ClassModel model=new ClassModel();
			model.setId(cursor.getInt(0));
			model.setName(cursor.getString(1));
			model.setImageURL(cursor.getString(2));
			data.add(model);
		}
		cursor.close();
		db.close();
		return data;
	}
	public void insert(ArrayList<ClassModel> data)
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		for(int i=0;i<data.size();i++)
		{
			// Each row is its own statement outside any transaction, so a failure part-way leaves
			// the earlier rows stored.
			db.execSQL("insert into mainclass(id,name,image) values(?,?,?)",
					new Object[]{data.get(i).getId(),data.get(i).getName(),data.get(i).getImageURL()});
		}
		db.close();
	}
	public void clearAll()
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		// Removes every row but keeps the table, so insert can follow at once.
		db.execSQL("delete from mainclass");
		db.close();
	}
}
