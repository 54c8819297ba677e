package mm.purchasesdk.license;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import mm.purchasesdk.core.PurchaseBase;
import mm.purchasesdk.core.auth.LicenseVerifier;
import mm.purchasesdk.core.pay.PayResponse;
import mm.purchasesdk.core.pay.PayTool;
import mm.purchasesdk.core.pay.SaveInfo;
import mm.purchasesdk.core.session.Session;
import mm.purchasesdk.core.util.Logger;
import mm.purchasesdk.core.util.PurchaseUtil;
import mm.purchasesdk.fingerprint.IdentifyApp;

public class LicenseStore implements LicenseSource
{
    private static final String TAG = LicenseStore.class.getSimpleName();
    /**
     * Set by getAuthField and getCopyrightContent; getOrderId and tryConsumeOrder read it after
     * getAuthField has stored the caller's response in it.
     */
    protected PayResponse request;
    protected LicenseDatabaseHelper dbHelper;
    protected SQLiteDatabase database;
    private Context context;

    public LicenseStore(Context context)
    {
        this.context = context;
    }

    /**
     * Returns one column of the first auth row matching the response's app id and paycode, the
     * IMSI from PurchaseUtil, and a notAfter later than now in milliseconds, or null if none
     * matches. Example: a row with notAfter 1000 is found while the clock reads 999 and skipped
     * from 1000 on, since the test is strictly greater.
     */
    private String getAuthField(String field, PayResponse request)
    {

        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.request = request;
        
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

        Cursor cursor = this.database.query("auth", new String[] { field }, "appid=? and paycode=? and imsi=? and notAfter>?", new String[] { this.request.getAppId(),
                this.request.getPayCode(), PurchaseUtil.getImsi(), time }, null, null, null);
        // On an empty cursor moveToFirst just returns false; the count check below decides the
        // result.
        cursor.moveToFirst();

        if (cursor.getCount() == 0)
        {
            cursor.close();
            this.dbHelper.close();
            return null;
        }
        else{
        	
        	// With several matching rows only the first one the query yields is used.
        	String result=cursor.getString(cursor.getColumnIndex(field));
            cursor.close();
            this.dbHelper.close();
            return result;
        }
    }

    @Override
    public final String getOrderId(PayTool tool, PayResponse request)
    {
        // saveAuth replaces any row with the same app id, paycode and IMSI, so these two separate
        // queries normally read the same license.
        String content = getAuthField("content", request);
        String orderId = getAuthField("orderId", request);
        
        Logger.debug(TAG, "content =" + content + " orderID=" + orderId);
        
        if (content != null)
        {
            // The verify key comes from the session config here, while tryConsumeOrder takes it
            // from the response.
            int status = LicenseVerifier.verify(this.context, content, Session.getInstance().config.verifyKey, orderId, this.request);
            // Any other status, like a missing license, yields null.
            if (104 == status)
            {
                return orderId;
            }
        }
        return null;
    }

    @Override
    public final String getCopyrightContent(Context context, PayResponse request)
    {
        this.dbHelper = new LicenseDatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
        this.request = request;
        Cursor cursor = this.database.query("copyright", new String[] { "content", "apksignature" }, "appid=? and imsi=?",
                new String[] { this.request.getAppId(), PurchaseUtil.getImsi() }, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0)
        {
            cursor.close();
            this.dbHelper.close();
            return null;
        }
        else
        {
            String apkSignature = cursor.getString(cursor.getColumnIndex("apksignature"));
            Logger.debug(TAG, "database signature=" + apkSignature);
            if (IdentifyApp.checkSignature(apkSignature) != 0)
            {
                Logger.debug(TAG, "signature is error!");
                cursor.close();
                this.dbHelper.close();

                this.dbHelper = new LicenseDatabaseHelper(this.context);
                this.database = this.dbHelper.getWritableDatabase();
                this.database.execSQL("delete from copyright");
                this.dbHelper.close();

                return null;
            }
            else
            {
                String content = cursor.getString(cursor.getColumnIndex("content"));
                cursor.close();
                this.dbHelper.close();
                return content;
            }
        }
    }

    /**
     * Keeps at most one phone number, since the table is emptied before the insert; the value is
     * also handed to PurchaseUtil.
     */
    public final void savePhoneNum(String phonenum)
    {
        ContentValues valuescp = new ContentValues();
        valuescp.put("num", phonenum);
        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.database.execSQL("delete from phonenum");

        this.database.insert("phonenum", null, valuescp);
        this.dbHelper.close();
        PurchaseUtil.setPhoneNum(phonenum);
    }

    /**
     * The where clause names appID, which SQLite matches to the appid column because column names
     * are case-insensitive.
     */
    public final void deleteAuth(String appId, String payCode, String imsi)
    {
        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] { appId, payCode, imsi });
        this.dbHelper.close();
    }

    /**
     * Replaces any license for the same app id, paycode and IMSI with this one; getAuthField
     * treats notAfter as milliseconds since the epoch, so it must be given in those units.
     */
    public final void saveAuth(String appId, String payCode, String content, long notBefore, long notAfter, String orderId, String imsi)
    {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("paycode", payCode);
        values.put("notBefore", Long.valueOf(notBefore));
        values.put("notAfter", Long.valueOf(notAfter));
        values.put("orderId", orderId);
        values.put("content", content);

        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] { appId, payCode, imsi });
        this.database.insert("auth", null, values);
        this.dbHelper.close();
    }

    /**
     * Returns the saved phone number or null when none is stored; savePhoneNum clears the table
     * first, so there is at most one row.
     */
    public final String getPhoneNum()
    {
        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());
        Cursor cursor = this.database.query("phonenum", new String[] { "*" }, null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0)
        {
            cursor.close();
            this.dbHelper.close();
            return null;
        }
        else{
	    	String result=cursor.getString(cursor.getColumnIndex("num"));
	        cursor.close();
	        this.dbHelper.close();
	        return result;
        }
    }

    /**
     * Like getOrderId, but records the verifier status with PurchaseBase.setResultCode whatever it
     * is, and on 104 sets the order id on the tool and returns true.
     */
    @Override
    public final boolean tryConsumeOrder(SaveInfo saveInfo, PayTool tool, PayResponse request)
    {
        String content = getAuthField("content", request);
        String orderId = getAuthField("orderId", request);
        if (content != null)
        {
            // this.request was just set to the request argument by getAuthField.
            int result = LicenseVerifier.verify(this.context, content, this.request.getVerifyKey(), orderId, this.request);
            PurchaseBase.setResultCode(result);
            if (result == 104l)
            {
                tool.setOrderId(orderId);
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the current app signature alongside the content, replacing any row for the same app id
     * and IMSI; getCopyrightContent checks that signature before returning the content.
     */
    public final void saveCopyright(String appId, String content, String imsi)
    {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("content", content);
        values.put("apksignature", IdentifyApp.getSignature());

        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.database.delete("copyright", "appID = ? and imsi = ?", new String[] { appId, imsi });
        this.database.insert("copyright", null, values);
        this.dbHelper.close();
    }

    public final void clearPhoneNum()
    {
        this.dbHelper = new LicenseDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        this.database.execSQL("delete from phonenum");
        this.dbHelper.close();
    }

    /**
     * Not backed by the database: this and the next query always return null or -1.
     */
    @Override
    public final String getCompletedOrder(SaveInfo consume, PayTool tool, PayResponse request)
    {
        return null;
    }

    @Override
    public final String getPendingOrder(SaveInfo saveInfo, PayTool tool, PayResponse request)
    {
        return null;
    }

    @Override
    public final int getOrderStatus(SaveInfo saveInfo, PayTool tool, PayResponse request)
    {
        return -1;
    }
}
