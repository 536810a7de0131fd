/*
 * Classic-theme screen for one survey point: a card holding a title, an introduction, a close
 * button, a scrolling content area and a submit area. initViews does all setup in one pass. It
 * binds every view first, because the helpers below read those fields. It then applies the display
 * configuration and colors, asks the presenter to attach the content and submit fragments into
 * their containers, and finally sets the formatted texts. The onTop flag and the engine's
 * full-screen mode together choose a wrap-content card, a flat full-screen card, or the layout's
 * own card.
 */
package com.talsano.surveys.presentation.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.Dimens;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;

import display.ClickListener;
import display.DisplayConfiguration;
import display.DisplayEngine;

public class ClassicSurveyPointFragment extends SurveyPointFragment<ClassicColorScheme> {

    public CardView card;
    public TextView title;
    public TextView introduction;
    public ImageView closeButton;
    public NestedScrollView scrollContainer;
    public View scrollTopGradient;
    public View mainContainer;
    public CardView submitContainer;
    public LinearLayout contentContainer;

    /**
     * This only ever hides views and never shows them again. If the layout has no titles
     * container, nothing is hidden, not even the scroll container. Both Booleans are unboxed, so
     * they must be non-null.
     */
    public final void setContentVisibility(Boolean isTitleVisible, Boolean isScrollVisible) {
        View titlesContainer = getView().findViewById(ResourceIds.fragment_classic_survey_point_fragment_titles_container);
        if (titlesContainer != null) {
            if (!isScrollVisible) {
                getView().findViewById(ResourceIds.fragment_classic_survey_point_fragment_scroll_container).setVisibility(View.GONE);
            }
            if (!isTitleVisible) {
                titlesContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The top padding equals the gradient height, so content starts below the overlay; without the
     * gradient the padding returns to zero.
     */
    public final void setScrollGradient(boolean isGradientVisible) {
        if (isGradientVisible) {
            scrollTopGradient.setVisibility(View.VISIBLE);
            float padding = getResources().getDimension(Dimens.talsano_scrollable_gradient_height);
            scrollContainer.setPadding(0, (int) padding, 0, 0);
        } else {
            scrollTopGradient.setVisibility(View.GONE);
            scrollContainer.setPadding(0, 0, 0, 0);
        }
    }

    public final void setViewBackground(View view, int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_classic_survey_point, container, false);
    }

    @Override
    public void initViews(View view, final DisplayEngine displayEngine, DisplayConfiguration displayConfiguration, final ClassicColorScheme colorScheme) {
        card = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_card);
        mainContainer = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_main_container);
        title = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_title);
        introduction = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_introduction);
        closeButton = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_close_btn);
        scrollContainer = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_scroll_container);
        scrollTopGradient = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_scroll_top_gradient_overlay);
        submitContainer = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_submit_container);
        contentContainer = view.findViewById(ResourceIds.fragment_classic_survey_point_fragment_content_container);

        setupCloseButton(displayEngine);
        setScrollGradient(displayConfiguration.scrollGradientVisible);
        // onTop may be null; comparing with Boolean.TRUE treats null as false.
        adjustCardSize(card, Boolean.TRUE.equals(displayConfiguration.onTop), presenter.surveyPoint instanceof SurveyCtaSurveyPoint);
        // Because && binds tighter than ||, the background is 0 (transparent) when the card is not
        // on top in full screen, or when the scheme has no overlay; otherwise it is the overlay
        // color. For example, onTop null with full screen gives 0, while onTop true with an
        // overlay set gives the overlay.
        setViewBackground(view, !Boolean.TRUE.equals(displayConfiguration.onTop) && presenter.displayEngine.isFullScreen() || colorScheme.getOverlay() == null ? 0 : colorScheme.getOverlay());
        // Only the full-screen, not-on-top case passes the primary background; every other case
        // passes 0.
        applyBackgroundColor(!Boolean.TRUE.equals(displayConfiguration.onTop) && presenter.displayEngine.isFullScreen() ? colorScheme.getBackgroundPrimary() : 0);
        setContentVisibility(displayConfiguration.titlesVisible, displayConfiguration.contentVisible);
        applyColors(colorScheme);
        setupSubmitContainer(displayConfiguration.submitElevated, colorScheme);
        presenter.attachContent(this, ResourceIds.talsano_standard_content_container);
        presenter.attachSubmit(this, ResourceIds.fragment_classic_survey_point_fragment_submit_container);

        String localizedTitle = displayEngine.getTextFormatter().format(this.presenter.surveyPoint.getTitle());
        bindText(title, localizedTitle);
        String localizedIntro = displayEngine.getTextFormatter().format(this.presenter.surveyPoint.getIntroduction());
        bindText(introduction, localizedIntro);
    }

    /**
     * When onTop is set, the card wraps its content, and a call-to-action point also fixes the
     * content container to the CTA width dimension. In full screen without onTop, the card loses
     * its corners, shadow and margins and fills its parent's height. In every other case the
     * layout values stay. contentContainer must already be bound.
     */
    public final void adjustCardSize(CardView cardContainer, boolean isOnTop, boolean isCTAFragment) {
        if (isOnTop) {
            cardContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (isCTAFragment) {
                int width = (int) getResources().getDimension(Dimens.talsano_cta_content_width);
                contentContainer.getLayoutParams().width = width;
            }
        } else if (presenter.displayEngine.isFullScreen()) {
            cardContainer.setRadius(0);
            cardContainer.setCardElevation(0f);
            cardContainer.setMaxCardElevation(0f);
            // This cast needs the card's parent to supply margin-capable layout params; any other
            // kind throws ClassCastException.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
            marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * SRC_ATOP keeps the gradient drawable's alpha but paints it in the primary background, so the
     * fade matches the card. The gradient view needs a background in the layout.
     */
    public void applyColors(ClassicColorScheme classicColorScheme) {
        card.setCardBackgroundColor(classicColorScheme.getBackgroundPrimary());
        mainContainer.setBackgroundColor(classicColorScheme.getBackgroundPrimary());
        title.setTextColor(classicColorScheme.getTextPrimary());
        introduction.setTextColor(classicColorScheme.getTextPrimary());
        closeButton.setColorFilter(classicColorScheme.getAccent());
        Drawable scrollGradientDrawable = scrollTopGradient.getBackground();
        scrollGradientDrawable.setColorFilter(classicColorScheme.getBackgroundPrimary(), PorterDuff.Mode.SRC_ATOP);
    }

    public final void setupCloseButton(final DisplayEngine displayEngine) {
        closeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                displayEngine.closeSurvey();
            }
        });
    }

    /**
     * When elevated, the card is raised by the submit elevation dimension and filled with the
     * secondary background. Otherwise it sits flat and transparent. The Boolean is unboxed, so
     * null throws.
     */
    public final void setupSubmitContainer(Boolean shouldHaveElevation, ClassicColorScheme colorScheme) {
        float elevation = shouldHaveElevation ? getResources().getDimension(Dimens.talsano_submit_elevation) : 0;
        submitContainer.setCardElevation(elevation);
        submitContainer.setCardBackgroundColor(shouldHaveElevation ? colorScheme.getBackgroundSecondary() : Color.TRANSPARENT);
    }
}
