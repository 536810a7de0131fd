/*
 * Activity that shows an advanced in-app message built from downloaded JSON. It reads the "url"
 * extra and fetches that JSON off the main thread with AsyncInAppCreator. It then parses the JSON
 * into an InAppResponse, styles the frame with InAppStructureBuilder, and fills it with
 * InAppContentBuilder. Only after both builders finish does it report DISPLAYED. Any failure,
 * whether synchronous or in the async callback, is logged and the activity finishes.
 */
package com.norrovio.lib.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.R;
import com.norrovio.lib.helper.AsyncInAppCreator;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.lib.push.inapp.builder.InAppContentBuilder;
import com.norrovio.lib.push.inapp.builder.InAppStructureBuilder;
import com.norrovio.lib.push.inapp.content.InAppContent;
import com.norrovio.lib.push.inapp.content.InAppResponse;
import com.norrovio.lib.push.inapp.content.InAppStructure;
import com.norrovio.model.Event;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.sentry.android.core.SentryLogcatAdapter;

public class AdvancedPushActionInApp extends Activity {

    /**
     * This node holds a JSON document as a string, not as an object, so the response is parsed
     * twice: once for the outer object, then again on this node's string value.
     */
    private static final String CONTENT_NODE = "inAppContent";
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.am_inapp_advanced);
        final int layoutId = R.id.constraintBackground;
        // The background stays invisible while the JSON downloads.
        findViewById(layoutId).setVisibility(FrameLayout.INVISIBLE);
        try {
            // If the intent has no extras, getExtras returns null and the next line throws; the
            // outer catch then finishes the activity.
            Bundle bundle = getIntent().getExtras();
            String builderUrl = bundle.getString("url");
            // The DTO is built before the task starts, so a bundle it cannot read fails here,
            // inside the outer try.
            PushCallbackDto callBackDto = new PushCallbackDto(bundle);
            // The JSON downloads off the main thread; the in-app is built on the main thread once
            // it arrives.
            new AsyncInAppCreator() {
                @Override
                protected void onPostExecute(String jsonInApp) {
                    try {
                        // A null or malformed download, or a response without the content node,
                        // throws in this block and ends in the inner catch.
                        JsonObject jsonObject = gson.fromJson(jsonInApp, JsonObject.class);
                        String contentString = jsonObject.get(CONTENT_NODE).getAsString();

                        InAppResponse inAppResponse = gson.fromJson(contentString, InAppResponse.class);
                        InAppStructure structure = inAppResponse.getStructure();

                        // structure.getButton() feeds both the frame builder and the content
                        // builder's buttons, so both depend on the same structure.
                        new InAppStructureBuilder((FrameLayout) findViewById(layoutId))
                                .withFormat(structure.getFormat())
                                .withPosition(structure.getPosition())
                                .withColor(structure.getMessageColor())
                                .withRadius(structure.getMessageShape())
                                .withButtons(structure.getButton())
                                .withTransparent(structure.getTransparent()).build();

                        InAppContent inAppContent = inAppResponse.getContent();
                        // The push bundle and application context are handed to the close and
                        // action buttons so their handlers can act on this push.
                        new InAppContentBuilder(AdvancedPushActionInApp.this, findViewById(R.id.mainLayout))
                                .withCloseButton(inAppContent.getCloseButton(), bundle, getApplicationContext())
                                .withTittle(inAppContent.getTitle())
                                .withDescription(inAppContent.getDescription())
                                .withButtons(inAppResponse.getButtonsOption(), structure.getButton(), bundle, getApplicationContext())
                                .withPicture(inAppContent.getPictureLink());

                        // DISPLAYED is reported only if every builder call above completed without
                        // throwing.
                        AmMonitor.sendGcmActionCallbackAsync(getApplicationContext(), callBackDto, PushCallback.DISPLAYED, Event.EventType.INAPP_CALLBACK, null);
                    } catch (Exception e) {
                        // A separate catch is needed because onPostExecute runs later, after the
                        // outer try has already returned.
                        SentryLogcatAdapter.e("NorroVio", "Error occurred while building InApp", e);
                        finish();
                    }
                }
            }.execute(builderUrl);
        } catch (Exception e) {
            SentryLogcatAdapter.e("NorroVio", "Error occurred while building InApp", e);
            finish();
        }
    }
}
