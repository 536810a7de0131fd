/*
 * Classic-theme submit area for a call-to-action point: one button whose label and link both come
 * from the SurveyCtaSurveyPoint stored in the arguments. onCreateView inflates the layout and
 * wires the click. onViewCreated calls super first and then sets the label. The point is read from
 * the arguments each time it is needed instead of being held in a field.
 */
package com.talsano.surveys.presentation.cta;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;

import app.theme.drawable.ButtonStyles;

import listeners.ClickListener;

public class ClassicCtaSubmitFragment extends CtaSubmitFragment<ClassicColorScheme> {

    public static ClassicCtaSubmitFragment newInstance(SurveyCtaSurveyPoint ctaSurveyPoint) {
        Bundle args = new Bundle();
        // The point goes into the bundle as a Parcelable, so it is restored along with the
        // fragment.
        args.putParcelable("cta_point", ctaSurveyPoint);
        ClassicCtaSubmitFragment fragment = new ClassicCtaSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_cta_submit, container, false);

        View ctaButton = view.findViewById(ResourceIds.fragment_classic_cta_submit_button);
        ctaButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                SurveyCtaSurveyPoint ctaPoint = getArguments().getParcelable("cta_point");
                openCtaLink(ctaPoint, true);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView ctaButton = view.findViewById(ResourceIds.fragment_classic_cta_submit_button);
        SurveyCtaSurveyPoint ctaPoint = getArguments().getParcelable("cta_point");
        String label = getButtonLabel(ctaPoint);
        ctaButton.setText(label);
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        // The button is found through getView(), so this works only once onCreateView has
        // returned.
        TextView ctaButton = getView().findViewById(ResourceIds.fragment_classic_cta_submit_button);
        ctaButton.setTextColor(colorScheme.getTextAccent());
        Drawable drawable = ButtonStyles.createClassicButton(requireContext(), colorScheme);
        ctaButton.setBackground(drawable);
    }
}
