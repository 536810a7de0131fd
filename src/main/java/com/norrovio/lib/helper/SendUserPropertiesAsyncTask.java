/*
 * Uploads user properties not yet marked as sent, reading them from the local property store
 * rather than from the task arguments, which doInBackground ignores. More than one pending
 * property goes to the list endpoint in a single request; exactly one goes to the single-property
 * endpoint. After a successful post each property is marked sent and persisted, so the next run
 * skips it; on failure they stay pending and a later run picks them up again. The user uuid comes
 * from PreferencesGateway and may be null when none is stored.
 */
package com.norrovio.lib.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.db.user.properties.UserPropertiesContact;
import com.norrovio.lib.AmAppConfig;
import com.norrovio.model.JsonConventer;
import com.norrovio.model.UserProperties;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.JsonRequest;
import com.norrovio.net.Response;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

public class SendUserPropertiesAsyncTask extends AsyncTask<List<UserProperties>, Void, Response>
{
    private PreferencesGateway preferencesGateway;
    private UserPropertiesContact userPropertiesContact;
    private AmAppConfig appConfig;

    public SendUserPropertiesAsyncTask(Context context)
    {
        this.preferencesGateway = new PreferencesGateway(context);
        this.userPropertiesContact = new UserPropertiesContact(context);
        this.appConfig=new AmAppConfig(context);
    }

    /**
     * Errors here are caught and logged at debug level, so they never reach the outer Sentry catch
     * in doInBackground.
     */
    private void sendProperty(UserProperties property, String amUuid)
    {
        try
        {
            boolean sent = AmNetUtils.postJson(
                    new JsonRequest(appConfig.getEndpoint() + "/tracking/setProperty.json",
                                    JsonConventer.getUserPropertyJsonObject(amUuid, property).toString()));
            if (sent)
            {
                property.setSend(true);
                userPropertiesContact.persist(property);
            }
        }
        catch (Exception e)
        {
            Log.d("NorroVio","Exception occured during batch property sync"+e.toString());
        }
    }


    /**
     * Marks and persists the properties only after the whole batch post succeeds; a failed post
     * leaves every one of them unsent.
     */
    private void sendProperty(List<UserProperties> propertyList, String amUuid)
    {
        try
        {
            boolean sent = AmNetUtils.postJson(
                    new JsonRequest(appConfig.getEndpoint()  + "/tracking/setPropertyList.json",
                                    JsonConventer.getUserPropertyJsonObject(amUuid, propertyList).toString()));
            if (sent)
            {
                for (UserProperties property : propertyList)
                {
                    property.setSend(true);
                    userPropertiesContact.persist(property);
                }

            }
        }
        catch (Exception e)
        {
            Log.d("NorroVio","Exception occured during batch property sync"+e.toString());
        }
    }


    @Override
    public Response doInBackground(List<UserProperties>... userPropertiesList)
    {
        // Returns early when the store reports no properties at all, before querying for unsent
        // ones.
        if (userPropertiesContact.isUserPropertyExist() == false)
        {
            return null;
        }
        List<UserProperties> propertyList = userPropertiesContact.getAllPropertiesNotSend();

        if (propertyList != null && propertyList.size() > 0)
        {
            try
            {


                String amUuid = preferencesGateway.getAmUuid();
                // For example, three pending entries make one setPropertyList.json call, while a
                // single entry uses setProperty.json.
                if(propertyList.size()>1)
                {
                    sendProperty(propertyList,amUuid);
                }
                else
                {
                    sendProperty(propertyList.get(0),amUuid);
                }
            }
            catch (Exception e)
            {
                SentryLogcatAdapter.e("NorroVio", "Couldn't send user properties. It will try again later");
            }

        }

        return null;
    }
}
