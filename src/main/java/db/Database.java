/*
 * Builds the app's SQLite question bank the first time the database is opened, by running each
 * non-blank line of a raw SQL resource as one statement. It then hands out cursors for raw SQL
 * through query. The helper opens the file lazily, so onCreate runs only when the database file
 * does not yet exist, and query's getWritableDatabase call is what triggers that.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nf.co.gefilter.simuladoenem2015free.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The question bank. On first use it is created from res/raw/android3.sql, one statement a line.
 */
public class Database extends SQLiteOpenHelper {

	private Context context;

	public Database(Context context) {
		// The version is fixed at 1 with no cursor factory. While it stays 1, onUpgrade is never
		// reached and the raw script runs only when the file is first created.
		super(context, "android3.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader sql = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.android3), "UTF-8"))) {
			// Each line must hold one whole statement, because a statement split over two lines
			// would reach execSQL as two separate pieces. Blank or whitespace-only lines are
			// skipped.
			for(String linha = sql.readLine(); linha != null; linha = sql.readLine()) {
				if(!linha.trim().isEmpty()) {
					db.execSQL(linha);
				}
			}
		}
		catch (IOException e) {
			// onCreate cannot declare IOException, so a read failure is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Runs the SQL as written and returns the cursor on its first row; an UPDATE runs on that move.
	 */
	public Cursor query(String sql) {
		Cursor c = getWritableDatabase().rawQuery(sql, null);
		// The caller gets a cursor already moved to row 0 and must close it. On an empty result
		// the move returns false and the cursor stays before the first row; this method does not
		// report that.
		c.moveToFirst();
		return c;
	}
}
