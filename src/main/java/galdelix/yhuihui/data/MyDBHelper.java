/*
 * Opens or creates a SQLite file under the given name with one table for cached categories; a
 * schema version change drops that table and its rows and rebuilds it empty.
 */
package galdelix.yhuihui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 首页分类的本地缓存库：mainclass 表（id, name, image），列序与 DBservice 的读取一致
 */
public class MyDBHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public MyDBHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint, so inserting the same id twice keeps
		// both rows.
		db.execSQL("create table mainclass(id integer, name text, image text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists mainclass");
		onCreate(db);
	}
}
