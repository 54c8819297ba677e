package mm.purchasesdk.license;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.core.pay.PayResponse;
import mm.purchasesdk.core.pay.PayTool;
import mm.purchasesdk.core.pay.SaveInfo;
import mm.purchasesdk.core.util.Logger;

public class XmlLicenseSource implements LicenseSource
{
    private static final String TAG = XmlLicenseSource.class.getSimpleName();
    private static final String SDK_VERSION = "2.4.0";

    public static String getVersion()
    {
        return SDK_VERSION;
    }

    public static String readMmiapXml(Context context)
    {
        return readResourceFile("mmiap.xml", context);
    }

    /**
     * Returns null if the resource is missing or reading throws. Line terminators are dropped, so
     * a file with the lines "<a>" and "</a>" comes back as "<a></a>".
     */
    private static String readResourceFile(String fileName, Context context)
    {
        InputStream resource = context.getClass().getClassLoader().getResourceAsStream(fileName);
        if (resource == null)
        {
            Logger.error(TAG, "failed to find resource file(" + fileName + "}");
            return null;
        }
        StringBuilder builders = new StringBuilder();

        BufferedReader buffReaders = new BufferedReader(new InputStreamReader(resource));
        try
        {
            while (buffReaders.ready())
            {
                builders.append(buffReaders.readLine());
            }

            buffReaders.close();
        }
        catch (IOException e)
        {
            Logger.error(TAG, "failed to read resource file(" + fileName + ")");
            return null;
        }
        Logger.debug(TAG, "file content->" + builders.toString());
        return builders.toString();
    }

    /**
     * Order queries are not supported by this source, so none of these consult any stored data.
     */
    @Override
    public final String getOrderId(PayTool tool, PayResponse request)
    {
        return null;
    }

    @Override
    public final String getCompletedOrder(SaveInfo consume, PayTool tool, PayResponse request)
    {
        return null;
    }

    @Override
    public final boolean tryConsumeOrder(SaveInfo saveInfo, PayTool tool, PayResponse request)
    {
        return false;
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

    @Override
    public final String getCopyrightContent(Context context, PayResponse request)
    {
        return readResourceFile("CopyrightDeclaration.xml", context);
    }
}
