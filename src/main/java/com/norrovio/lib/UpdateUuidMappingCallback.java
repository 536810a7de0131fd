package com.norrovio.lib;

import android.content.Context;

import com.norrovio.model.UuidMappingProfile;
import com.norrovio.net.RequestCallback;
import com.norrovio.net.Response;

/**
 * Saves the sent profile once the server took it, so it is not sent again.
 */
public class UpdateUuidMappingCallback implements RequestCallback {

    private final Context context;
    private final UuidMappingProfile profile;

    public UpdateUuidMappingCallback(Context context, UuidMappingProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void handleSuccess(Response response) {
        profile.save(context);
    }

    @Override
    public void handleError(Response response) {
    }
}
