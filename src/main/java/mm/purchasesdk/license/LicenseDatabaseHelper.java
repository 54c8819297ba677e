package mm.purchasesdk.license;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mm.purchasesdk.core.util.Logger;

public final class LicenseDatabaseHelper extends SQLiteOpenHelper {

    public LicenseDatabaseHelper(Context paramContext)
    {
        // Schema version 4: SQLiteOpenHelper calls onUpgrade when an existing database file has a
        // lower version.
        super(paramContext, "license_data.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        paramSQLiteDatabase.execSQL("create table copyright (_id integer primary key autoincrement, appid text not null, imsi text not null, content text not null, apksignature text not null)");
        // notAfter is required because lookups compare it with the current time; notBefore and
        // orderId may be null.
        paramSQLiteDatabase.execSQL("create table auth (_id integer primary key autoincrement, appid text not null, paycode text not null, imsi text not null, notBefore INTEGER, notAfter INTEGER not null, orderId text,content text not null)");
        paramSQLiteDatabase.execSQL("create table phonenum (num text primary key)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
    	Logger.info("DatabaseHelper", "Upgrading database from version " + paramInt1 + " to " + paramInt2 + ", which will destroy all old data");
    	
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS copyright");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS auth");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS PhoneNum");
        // Recreating after the drops leaves three empty tables that match the layout from
        // onCreate.
        onCreate(paramSQLiteDatabase);
    }
}
