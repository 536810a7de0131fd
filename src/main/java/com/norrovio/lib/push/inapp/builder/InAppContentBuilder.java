/*
 * Fills an in-app message's views inside the AdvancedPushActionInApp activity: each with* method
 * finds one view under mainLayout, styles it from a content object and returns the builder for
 * chaining. buildButton gives each button a click listener that reports an INAPP_CALLBACK through
 * AmMonitor and, except for CUSTOM_ACTION, finishes the activity. withButtons picks one of three
 * ConstraintSet arrangements for the bottom layout. withPicture reveals the constraintBackground
 * view only after Picasso loads the image, or at once when there is no URL.
 */
package com.norrovio.lib.push.inapp.builder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norrovio.helper.FontManager;
import com.norrovio.lib.AmMonitor;
import com.norrovio.lib.R;
import com.norrovio.lib.helper.StringTools;
import com.norrovio.lib.push.AdvancedPushActionInApp;
import com.norrovio.lib.push.PushCallback;
import com.norrovio.lib.push.inapp.PushCallbackDto;
import com.norrovio.lib.push.inapp.components.ButtonAction;
import com.norrovio.lib.push.inapp.components.InAppButton;
import com.norrovio.lib.push.inapp.content.ButtonContent;
import com.norrovio.lib.push.inapp.content.ButtonsOption;
import com.norrovio.lib.push.inapp.content.CloseButton;
import com.norrovio.lib.push.inapp.content.TextContent;
import com.norrovio.model.Event;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.sentry.android.core.SentryLogcatAdapter;

public class InAppContentBuilder {

    /**
     * Root view under which each builder method looks up its target view by id; findViewById
     * results are used without null checks, so these ids must exist beneath it.
     */
    private LinearLayout mainLayout;
    /**
     * Hosting activity, used to finish the in-app, start the deep-link intent, reach the clipboard
     * service and resources, and as the Context of the title TextView.
     */
    private AdvancedPushActionInApp pushActionInApp;

    public InAppContentBuilder(final AdvancedPushActionInApp pushActionInApp,
                               LinearLayout mainLayout) {
        this.pushActionInApp = pushActionInApp;
        this.mainLayout = mainLayout;
    }

    /**
     * Styles the given layout button from buttonContent and attaches the click behaviour for its
     * action, returning the same Button instance. Color.parseColor throws IllegalArgumentException
     * for an unrecognised colour string, so a malformed fontColor or color fails here while the
     * view is built.
     */
    private Button buildButton(final ButtonContent buttonContent, Button button, final Bundle bundle, final Context context) {
        button.setText(Html.fromHtml(buttonContent.getContent().getText()));
        button.setTextColor(Color.parseColor(buttonContent.getContent().getFontColor()));
        button.setBackgroundColor(Color.parseColor(buttonContent.getColor()));
        button.setGravity(buttonContent.getContent().getAlign().getGravity());
        button.setTextSize(buttonContent.getContent().getFontSize());

        final String actionId = buttonContent.getId();

        // The shape drawable replaces the plain background set just above, giving rounded corners
        // of 5 px per shape unit, e.g. shape 2 gives a 10 px radius.
        GradientDrawable buttonShape = new GradientDrawable();
        buttonShape.setCornerRadius(5 * buttonContent.getShape());
        buttonShape.setColor(Color.parseColor(buttonContent.getColor()));
        button.setBackground(buttonShape);

        // One PushCallbackDto per button is captured by its listener, so repeated taps reuse the
        // same object.
        final PushCallbackDto pushCallbackDto = new PushCallbackDto(bundle);

        // Each finishing case sends the ACTION_TAKEN callback with this button's id before
        // finish(); an action with no matching case leaves the button without a click listener.
        switch (buttonContent.getAction()) {
            case CLOSE:
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AmMonitor.sendGcmActionCallbackAsync(context, pushCallbackDto, PushCallback.ACTION_TAKEN, Event.EventType.INAPP_CALLBACK, actionId);
                        pushActionInApp.finish();
                    }
                });
                break;
            case VOUCHER:
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboard = (ClipboardManager) pushActionInApp
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text is the button's actionContent; if the clipboard service
                        // lookup returns null the copy is skipped, but the callback is still sent
                        // and the activity still finishes.
                        ClipData clip = ClipData
                                .newPlainText(ButtonAction.VOUCHER.toString(), buttonContent.getActionContent());
                        AmMonitor.sendGcmActionCallbackAsync(context, pushCallbackDto, PushCallback.ACTION_TAKEN, Event.EventType.INAPP_CALLBACK, actionId);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        pushActionInApp.finish();
                    }
                });
                break;
            case DEEP_LINK:
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AmMonitor.sendGcmActionCallbackAsync(context, pushCallbackDto, PushCallback.ACTION_TAKEN, Event.EventType.INAPP_CALLBACK, actionId);
                        String link = buttonContent.getActionContent();
                        // The activity is started only when the link returned by appendSslProtocol
                        // has length; otherwise the tap just reports and closes.
                        link = StringTools.appendSslProtocol(link);
                        Intent launchWebView = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        if(StringTools.hasLength(link)) {
                            pushActionInApp.startActivity(launchWebView);
                        }
                        pushActionInApp.finish();
                    }
                });
                break;
            // Unlike the other cases, the activity is not finished here. The callback is sent when
            // the button is tapped.
            case CUSTOM_ACTION:
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AmMonitor.sendGcmActionCallbackAsync(context, pushCallbackDto, PushCallback.ACTION_TAKEN, Event.EventType.INAPP_CALLBACK, actionId);
                    }
                });
                break;
        }
        return button;
    }

    /**
     * Stacks the buttons vertically: each is pinned to both parent sides so it centres
     * horizontally, the first is anchored to the parent top and the second sits 15 px below it.
     */
    private void doubleBellowButtonResolver(ButtonsOption buttons, ConstraintLayout constraintLayout, ConstraintSet constraintSet, Bundle bundle, Context context) {
        Button firstButton = buildButton(buttons.getFirstButton(), constraintLayout.findViewById(R.id.firstButton), bundle, context);
        Button secondButton = buildButton(buttons.getSecondButton(), constraintLayout.findViewById(R.id.secondButton), bundle, context);

        constraintSet.connect(firstButton.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(firstButton.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(firstButton.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(secondButton.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(secondButton.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // second button sits below the first one
        constraintSet.connect(secondButton.getId(), ConstraintSet.TOP,
                firstButton.getId(), ConstraintSet.BOTTOM, 15);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Places the buttons side by side: the mutual right-to-left and left-to-right links form a
     * horizontal chain between the parent edges, and top plus bottom links to the parent centre
     * each one vertically.
     */
    private void doubleButtonResolver(ButtonsOption buttons, ConstraintLayout constraintLayout, ConstraintSet constraintSet, Bundle bundle, Context context) {
        Button firstButton = buildButton(buttons.getFirstButton(), constraintLayout.findViewById(R.id.firstButton), bundle, context);
        Button secondButton = buildButton(buttons.getSecondButton(), constraintLayout.findViewById(R.id.secondButton), bundle, context);
        constraintSet.connect(firstButton.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(firstButton.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(firstButton.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(firstButton.getId(), ConstraintSet.RIGHT,
                secondButton.getId(), ConstraintSet.LEFT);
        constraintSet.connect(secondButton.getId(), ConstraintSet.LEFT,
                firstButton.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(secondButton.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(secondButton.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(secondButton.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.applyTo(constraintLayout);

    }

    /**
     * Centres the single button horizontally by pinning both sides to bottomLayout's own id; its
     * vertical constraints stay as cloned from the layout.
     */
    private void oneButtonLayoutBuild(ButtonsOption buttons, ConstraintLayout constraintLayout, ConstraintSet constraintSet, Bundle bundle, Context context) {
        Button firstButton = buildButton(buttons.getFirstButton(), constraintLayout.findViewById(R.id.firstButton), bundle, context);
        constraintSet.connect(firstButton.getId(), ConstraintSet.LEFT,
                constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(firstButton.getId(), ConstraintSet.RIGHT,
                constraintLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Cloning bottomLayout's current constraints means each resolver only adds connections on top
     * of them before applying the set back to the same layout. NO_BUTTON has no case here, so its
     * buttons are neither built nor re-constrained; InAppStructureBuilder.withButtons hides the
     * bottom layout for it.
     */
    public InAppContentBuilder withButtons(ButtonsOption buttons, InAppButton inAppButton, Bundle bundle, Context context) {
        ConstraintLayout constraintLayout = mainLayout.findViewById(R.id.bottomLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        switch (inAppButton) {
            case ONE_BUTTON:
                oneButtonLayoutBuild(buttons, constraintLayout, constraintSet, bundle, context);
                break;
            case DOUBLE_BELOW_BUTTON:
                doubleBellowButtonResolver(buttons, constraintLayout, constraintSet, bundle, context);
                break;
            case DOUBLE_BUTTON:
                doubleButtonResolver(buttons, constraintLayout, constraintSet, bundle, context);
                break;
        }
        return this;
    }


    /**
     * Turns exitButton into an icon: the FontAwesome typeface from assets is applied and the text
     * is the string resource chosen by the close button's shape, drawn as a glyph of that font.
     * Size 20 is in sp, the TextView default unit.
     */
    public InAppContentBuilder withCloseButton(final CloseButton closeButton, final Bundle bundle, final Context context) {
        Button exitButton = mainLayout.findViewById(R.id.exitButton);
        FontManager.markAsIconContainer(exitButton, FontManager.getTypeface(
                pushActionInApp.getApplicationContext(),
                "fonts/fontawesome-webfont.ttf"));
        exitButton.setText(pushActionInApp.getResources().getString(closeButton.getShape().getResourceId()));
        exitButton.setTextColor(Color.parseColor(closeButton.getColor()));
        exitButton.setTextSize(20);
        exitButton.setBackgroundColor(Color.TRANSPARENT);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The DTO is built from the bundle on every tap and carries the close button's own
                // id as the action id.
                PushCallbackDto pushCallbackDto = new PushCallbackDto(bundle);
                AmMonitor.sendGcmActionCallbackAsync(context, pushCallbackDto, PushCallback.ACTION_TAKEN, Event.EventType.INAPP_CALLBACK, closeButton.getId());
                pushActionInApp.finish();
            }
        });
        return this;
    }

    public InAppContentBuilder withDescription(TextContent content) {
        TextView description = mainLayout.findViewById(R.id.middleLayoutText);
        description.setGravity(content.getAlign().getGravity());
        description.setTextSize(content.getFontSize());
        description.setText(Html.fromHtml(content.getText()));
        description.setTextColor(Color.parseColor(content.getFontColor()));
        return this;
    }

    /**
     * The in-app background stays hidden until the picture is ready. A failed download closes the
     * activity and logs the exception through Sentry instead of showing the in-app without its
     * image.
     */
    public InAppContentBuilder withPicture(String url) {
        if (StringTools.hasLength(url)) {
            ImageView imageView = mainLayout.findViewById(R.id.middleLayoutImage);
            // fit() sizes the request to the ImageView's measured bounds and centerCrop() fills
            // them by cropping the overflow; load_pixel shows until the image arrives.
            Picasso.get().load(url).placeholder(R.drawable.load_pixel).fit().centerCrop().into(imageView, new Callback() {
                @Override
                public void onError(Exception e) {
                    pushActionInApp.finish();
                    SentryLogcatAdapter.e("PushLib", "An error occurred while downloading the image for the In-App", e);
                }

                @Override
                public void onSuccess() {
                    pushActionInApp.findViewById(R.id.constraintBackground)
                            .setVisibility(View.VISIBLE);
                }
            });
        } else {
            pushActionInApp.findViewById(R.id.constraintBackground)
                    .setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike withDescription, this creates a new TextView and adds it to topLayoutHeader, so each
     * call stacks another title. The content's alignment is OR-ed with CENTER_VERTICAL, so e.g. a
     * left-aligned title is also vertically centred.
     */
    public InAppContentBuilder withTittle(final TextContent content) {
        TextView textView = new TextView(pushActionInApp);
        textView.setText(Html.fromHtml(content.getText()));
        textView.setTextColor(Color.parseColor(content.getFontColor()));
        textView.setTextSize(content.getFontSize());
        textView.setGravity(content.getAlign().getGravity() | Gravity.CENTER_VERTICAL);
        FrameLayout frameLayout = mainLayout.findViewById(R.id.topLayoutHeader);
        frameLayout.addView(textView);
        return this;
    }

}
