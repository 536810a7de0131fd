/*
 * Wraps one private SharedPreferences file that holds this library's per-install state. That state
 * is the push registration id and the app version it was saved under, a stored uuid, the user
 * email and phone with flags for whether each reached the server, a device profile, the monitoring
 * opt-in, and the navigation-path step counter. Every setter opens its own editor and calls apply,
 * so in-memory values change at once and the disk write happens in the background.
 * getAndUpdateStepInfo reads and rewrites the step, last module id and last activity time
 * together, while touchLastActivityTime refreshes only the time key. Timestamps are kept as
 * strings of epoch milliseconds.
 */
package com.norrovio.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norrovio.lib.AmAppConfig;
import com.norrovio.model.Event;
import com.norrovio.model.StepInfo;
import com.norrovio.model.UuidMappingProfile;

import java.util.Date;

public class PreferencesGateway
{

    public static final String PROPERTY_STEP_NUMBER = "com.norrovio.lib.app.step.number";
    public static final String PROPERTY_LAST_ACTIVITY_TIME =
            "com.norrovio.lib.app.last.activity.time";
    public static final String PROPERTY_LAST_MODULE_SIMPLE_ID =
            "com.norrovio.lib.app.last.module.simple.id";
    public static final String PROPERTY_MONITORING_AGREEMENT = "com.norrovio.lib.app.monitored";

    public static final String PROPERTY_REG_ID = "com.norrovio.lib.reg.id";
    public static final String PROPERTY_UMP_LOCALE = "com.norrovio.lib.app.ump.locale";
    public static final String PROPERTY_UMP_OS = "com.norrovio.lib.app.ump.os";
    public static final String PROPERTY_UMP_OPTOUT = "com.norrovio.lib.app.ump.optout";
    public static final String PROPERTY_UMP_TMZ = "com.norrovio.lib.app.ump.tmz";
    public static final String PROPERTY_UMP_PHONE_MODEL = "com.norrovio.lib.app.ump.phone.model";
    public static final String PROPERTY_LAST_PUSH_TIME =
            "com.norrovio.lib.app.last.push.time";
    public static final String PROPERTY_APP_VERSION = "com.norrovio.lib.app.version";
    public static final String PROPERTY_LAST_APP_START = "com.norrovio.lib.app.last.app.start";
    public static final String PROPERTY_APP_REGID_IS_STORED = "com.norrovio.lib.app.regid.stored";
    public static final String PROPERTY_USER_EMAIL = "com.norrovio.lib.app.user.email";
    public static final String PROPERTY_USER_PHONE = "com.norrovio.lib.app.user.phone";
    public static final String PROPERTY_USER_EMAIL_IS_STORED =
            "com.norrovio.lib.app.user.email.stored";
    public static final String PROPERTY_APP_UUID= "com.norrovio.lib.app.uuid";

    public static final String PROPERTY_USER_PHONE_IS_STORED =
            "com.norrovio.lib.app.user.phone.stored";

    /**
     * Kept for the versionCode lookups made when storing or reading the registration id and uuid.
     */
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public PreferencesGateway(Context context)
    {
        this.context = context;
        sharedPreferences = getPreferences(context);
    }

    /**
     * Returns the installed versionCode of the host app; a NameNotFoundException for its own
     * package is rethrown unchecked, so storeRegistrationId, storeUuid and getRegistrationId
     * surface it as a RuntimeException.
     */
    private static int getAppVersion(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Starts from 0 when no step has been stored, so the first increment yields 1.
     */
    private int getCurrentStep(SharedPreferences sharedPreferences)
    {
        return sharedPreferences.getInt(PROPERTY_STEP_NUMBER, 0);
    }


    private SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences("com.norrovio.lib.proprties.", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the lookup inside getAndUpdateStepInfo, this returns null when no module id has been
     * recorded yet.
     */
    private String getPreviousSimpleId(SharedPreferences sharedPreferences)
    {
        return sharedPreferences.getString(PROPERTY_LAST_MODULE_SIMPLE_ID, null);
    }

    /**
     * An empty stored value counts as absent and becomes null, so callers only need a null check.
     */
    public String getAmUuid()
    {
        String amUuid = sharedPreferences.getString(PROPERTY_APP_UUID, "");
        if (amUuid.length() <=0)
        {
            return null;
        }
        else
        {
            Log.d("NorroVio","UUID has value : "+amUuid);
            return amUuid;
        }
    }
    /**
     * Advances the path counter when the user reaches a module different from the last recorded
     * one, and returns the step (and, mid-path, the previous module id) for this event.
     */
    public StepInfo getAndUpdateStepInfo(String simpleId,
                                         Event.EventType eventType,
                                         AmAppConfig amAppConfig)
    {


        StepInfo stepInfo = new StepInfo();

        // Only CLICKED and START events take part in paths; any other type gets a default StepInfo
        // and writes nothing, not even the activity time.
        if (!(eventType == Event.EventType.CLICKED || eventType == Event.EventType.START))
        { // there are currently no other supported path events
            return stepInfo;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The configured window is in minutes: a value of 30 gives 30 * 1000 * 60 = 1,800,000 ms.
        long pathValidTime = Long.valueOf(amAppConfig.getPathValidTime()) * 1000l * 60;
        String previousUpdateTime = sharedPreferences.getString(PROPERTY_LAST_ACTIVITY_TIME, "");
        String previousSimpleId = sharedPreferences.getString(PROPERTY_LAST_MODULE_SIMPLE_ID, "");

        // Repeating the same module leaves the step unchanged and the returned StepInfo at its
        // defaults; only the activity time below is refreshed.
        if (!previousSimpleId.equals(simpleId))
        {

            // When shouldBeSynced returns true for the stored time and window, the path restarts
            // at step 1 with no previous module; otherwise it continues, e.g. stored step 3
            // becomes 4 with the last START module as predecessor.
            if (SyncTools.shouldBeSynced(previousUpdateTime, pathValidTime))
            {
                stepInfo.setStep(1);
                editor.putInt(PROPERTY_STEP_NUMBER, 1);
            }
            else
            {
                int currentStep = getCurrentStep(sharedPreferences) + 1;
                editor.putInt(PROPERTY_STEP_NUMBER, currentStep);
                stepInfo.setStep(currentStep);
                stepInfo.setPreviousModuleId(getPreviousSimpleId(sharedPreferences));
            }
            // Only START events move the recorded module, so a CLICKED event counts a step but the
            // next event still sees the earlier module as previous.
            if (eventType == Event.EventType.START)
            {
                editor.putString(PROPERTY_LAST_MODULE_SIMPLE_ID, simpleId);
            }
        }

        // Written on every path event, repeats included, so the validity window is measured from
        // the latest activity.
        editor.putString(PROPERTY_LAST_ACTIVITY_TIME,
                         String.valueOf(new Date().getTime()));
        editor.apply();
        return stepInfo;
    }

    public String getEmail()
    {
        return sharedPreferences.getString(PROPERTY_USER_EMAIL, "");
    }

    public String getLastAppStarted()
    {
        return sharedPreferences.getString(PROPERTY_LAST_APP_START, "");
    }

    /**
     * Defaults to true, so monitoring is on until setMonitoring(false) has been stored.
     */
    public boolean getMonitoringAgreement()
    {
        return sharedPreferences.getBoolean(PROPERTY_MONITORING_AGREEMENT, true);
    }

    public String getPhone()
    {
        return sharedPreferences.getString(PROPERTY_USER_PHONE, "");
    }

    /**
     * Three outcomes: null when no id is stored, an empty string when the id was saved under a
     * different versionCode, and the id itself otherwise.
     */
    public String getRegistrationId()
    {
        String registrationId = sharedPreferences.getString(PROPERTY_REG_ID, "");
        if (registrationId.length() <= 0)
        {
            Log.d("NorroVio", "Registration not found.");
            return null;
        }
        // Integer.MIN_VALUE as the default makes a missing stored version never equal the current
        // one.
        int registeredVersion = sharedPreferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion)
        {
            Log.d("NorroVio", "App version changed.");
            return "";
        }
        else
        {
            Log.d("NorroVio", "Registration ID found.");
            return registrationId;
        }
    }

    /**
     * The email and phone flags are set true by SendJsonAsyncTask after its sync post succeeds;
     * all three flags read false until something stores them.
     */
    public boolean isEmailStoredOnServer()
    {
        return sharedPreferences.getBoolean(PROPERTY_USER_EMAIL_IS_STORED, false);
    }

    public boolean isPhoneStoredOnServer()
    {
        return sharedPreferences.getBoolean(PROPERTY_USER_PHONE_IS_STORED, false);
    }

    public boolean isRegIdStoredOnServer()
    {
        return sharedPreferences.getBoolean(PROPERTY_APP_REGID_IS_STORED, false);
    }

    /**
     * Missing fields read as empty strings, so a profile that was never saved comes back with all
     * five fields empty rather than null.
     */
    public UuidMappingProfile readUuidMappingProfile()
    {
        UuidMappingProfile profile= new UuidMappingProfile();

        profile.setLocale(sharedPreferences.getString(PROPERTY_UMP_LOCALE, ""));
        profile.setOs_version(sharedPreferences.getString(PROPERTY_UMP_OS, ""));
        profile.setOptout(sharedPreferences.getString(PROPERTY_UMP_OPTOUT, ""));
        profile.setTime_zone(sharedPreferences.getString(PROPERTY_UMP_TMZ, ""));
        profile.setDeviceModel(sharedPreferences.getString(PROPERTY_UMP_PHONE_MODEL, ""));

        return profile;
    }

    /**
     * All five fields go through one editor, so they are applied together.
     */
    public void saveUuidMappingProfile(UuidMappingProfile profile)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_UMP_LOCALE, profile.getLocale());
        editor.putString(PROPERTY_UMP_OS, profile.getOs_version());
        editor.putString(PROPERTY_UMP_OPTOUT, profile.getOptout());
        editor.putString(PROPERTY_UMP_TMZ, profile.getTime_zone());
        editor.putString(PROPERTY_UMP_PHONE_MODEL, profile.getDeviceModel());
        editor.apply();
    }

    public void setEmail(String email)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_USER_EMAIL, email);
        editor.apply();
        Log.d("NorroVio", "User email saved " + email);
    }

    public void setLastAppStarted(String date)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_LAST_APP_START, date);
        editor.apply();
    }

    public void setLastPushTime()
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_LAST_PUSH_TIME, String.valueOf(System.currentTimeMillis()));
        editor.apply();
    }

    public void setMonitoring(boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_MONITORING_AGREEMENT, value);
        editor.apply();
        Log.d("NorroVio", "Monitoring flag changed to " + String.valueOf(value));
    }

    public void setPhone(String phone)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_USER_PHONE, phone);
        editor.apply();
        Log.d("NorroVio", "User phone number saved " + phone);
    }

    public void storeIsEmailStoredOnServer(boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_USER_EMAIL_IS_STORED, value);
        editor.apply();
    }

    public void storeIsPhoneStoredOnServer(boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_USER_PHONE_IS_STORED, value);
        editor.apply();
    }

    public void storeIsRegIdStoredOnServer(boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_APP_REGID_IS_STORED, value);
        editor.apply();
    }

    /**
     * The id and the current versionCode are written in one apply, so getRegistrationId can later
     * tell whether the app was updated since.
     */
    public void storeRegistrationId(String regId)
    {
        int appVersion = getAppVersion(context);
        Log.d("NorroVio", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Writes the same app-version key that storeRegistrationId writes and getRegistrationId
     * compares against.
     */
    public void storeUuid(String regId)
    {
        int appVersion = getAppVersion(context);
        Log.d("NorroVio", "Saving uuid on app version " + appVersion);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_APP_UUID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Refreshes only the activity time used by the path window in getAndUpdateStepInfo, leaving
     * the step and last module unchanged.
     */
    public void touchLastActivityTime()
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentActivityTime = new Date().getTime();
        editor.putString(PROPERTY_LAST_ACTIVITY_TIME, String.valueOf(currentActivityTime));
        editor.apply();
    }
}
