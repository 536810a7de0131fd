/*
 * Compares the uuid mapping profile read from storage with one built from the current context.
 * Only when they differ does it send the new profile's parameters as a GET request to the mapping
 * update endpoint through the BackendGateway. UpdateUuidMappingCallback receives the response
 * together with the new profile.
 */
package com.norrovio.lib.periodic;

import android.content.Context;

import com.norrovio.lib.UpdateUuidMappingCallback;
import com.norrovio.model.UuidMappingProfile;
import com.norrovio.net.Pair;
import com.norrovio.net.Request;
import com.norrovio.net.RequestDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PeriodicUuidMappingUpdate {

    private BackendGateway backendGateway;

    public PeriodicUuidMappingUpdate(BackendGateway backendGateway) {
        this.backendGateway = backendGateway;
    }

    /**
     * Copies each map entry into a Pair in the map's iteration order; an empty map gives an empty
     * list.
     */
    private List<Pair> prepareParams(Map<String, String> mappings) {
        List<Pair> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : mappings.entrySet()) {
            params.add(new Pair(entry.getKey(), entry.getValue()));
        }
        return params;
    }

    private void sendToEndpoint(UuidMappingProfile uuidMappingProfile, Context context) {
        List<Pair> params = prepareParams(uuidMappingProfile.toParams());
        RequestDto requestDto = new RequestDto("/tracking/updateUuidMapping.json",
                Request.RequestType.UPDATE_MAPPING, params);
        backendGateway.sendGet(requestDto, new UpdateUuidMappingCallback(context, uuidMappingProfile));
    }

    public void execute(Context ctx) {
        final UuidMappingProfile uuidMappingProfile = UuidMappingProfile.read(ctx);
        UuidMappingProfile profile = new UuidMappingProfile(ctx);
        // Equal profiles send nothing, so repeated periodic runs add no traffic until the mapping
        // changes.
        if (!profile.equals(uuidMappingProfile)) {
            sendToEndpoint(profile, ctx);
        }
    }

}
