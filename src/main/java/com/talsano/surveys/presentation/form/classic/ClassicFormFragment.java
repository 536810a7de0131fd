/*
 * Lays out a survey form from a parcelled survey point and turns what the user typed into answers.
 * onViewCreated reads the point, then addFields walks its fields: it fills the security text,
 * builds an input per ordinary field in formLayout, and holds any confirmation checkbox until
 * addConfirmationView appends it last. isSubmittable and getAnswers walk the same field list
 * again, reading the formLayout child at the same index as each field. The colour scheme stored by
 * applyColorScheme is read while the views are built, so it has to be set before addFields runs.
 */
package com.talsano.surveys.presentation.form.classic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.talsano.surveys.Dimens;
import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.StringIds;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.form.FormFragment;
import com.talsano.surveys.utils.ToastUtils;
import com.talsano.surveys.widgets.TalsanoInput;

import app.checkbox.CheckBoxDrawable;

import java.util.ArrayList;
import java.util.List;

public class ClassicFormFragment extends FormFragment<ClassicColorScheme> {
    /**
     * Read back from the arguments bundle in onViewCreated; stays null if the bundle has no point,
     * and then no fields are built.
     */
    public SurveyFormSurveyPoint surveyPoint;
    public ClassicColorScheme scheme;
    public LinearLayout formLayout;
    /**
     * Built by addFields but added to the layout only later, by addConfirmationView.
     */
    public View confirmationCheckbox;

    public static ClassicFormFragment newInstance(SurveyFormSurveyPoint surveyPoint) {
        Bundle args = new Bundle();
        args.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicFormFragment fragment = new ClassicFormFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public List<SurveyAnswer> getAnswers() {
        List<SurveyAnswer> answers = new ArrayList<>();

        // Field i is expected to match formLayout child i, so the child is looked up by the same
        // index.
        for (int i = 0; i < surveyPoint.getAllFields().size(); i++) {
            SurveyFormField surveyFormField = surveyPoint.getAllFields().get(i);

            switch (surveyFormField.getFieldType()) {
                // These two field types give no text answer, so they add nothing to the list.
                case "security_info":
                case "confirmation":
                    break;

                default:
                    TalsanoInput surveyInputField = (TalsanoInput) formLayout.getChildAt(i);
                    // getChildAt returns null for an index past the last child, so a field with no
                    // view at that index is skipped rather than throwing.
                    if (surveyInputField != null) {
                        SurveyAnswer answer = new SurveyAnswer();
                        answer.answerType = surveyFormField.getFieldType();
                        answer.content = surveyInputField.getText();
                        answer.answerId = surveyFormField.id;

                        answers.add(answer);
                    }

                    break;
            }
        }

        return answers;
    }

    @Override
    public boolean isSubmittable() {
        // Stops at the first field that fails, so the user sees only one toast at a time.
        for (int i = 0; i < surveyPoint.getAllFields().size(); i++) {
            SurveyFormField surveyFormField = surveyPoint.getAllFields().get(i);

            switch (surveyFormField.getFieldType()) {
                case "security_info":
                    break;

                case "confirmation": {
                    CheckBox checkbox = (CheckBox) formLayout.getChildAt(i);

                    // An unchecked confirmation blocks submission no matter whether the field is
                    // marked required.
                    if (!checkbox.isChecked()) {
                        ToastUtils.showToast(requireContext(), getString(StringIds.talsano_error_form_check_confirmation));
                        return false;
                    }

                    break;
                }
                default: {
                    TalsanoInput field = (TalsanoInput) formLayout.getChildAt(i);
                    // Clears any error left from an earlier attempt before this field is checked
                    // again.
                    field.hideError();

                    if (surveyFormField.required && field.getText().isEmpty()) {
                        field.showError();
                        ToastUtils.showToast(
                                requireContext(),
                                getString(StringIds.talsano_error_form_fill_require_fields)
                        );
                        return false;
                    }
                }
            }
        }

        // Only once every field passes are the base class's own checks consulted.
        return super.isSubmittable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_form, container, false);
        formLayout = view.findViewById(ResourceIds.fragment_classic_form_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            surveyPoint = getArguments().getParcelable("SURVEY_POINT");
        }

        if (surveyPoint != null) {
            addFields();
            // the confirmation checkbox goes below all other fields
            addConfirmationView();
        }
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        // Only the card background is themed here; the stored scheme is what later colours the
        // inputs, the security text and the checkbox.
        CardView card = getView().findViewById(ResourceIds.fragment_classic_form_card);
        card.setCardBackgroundColor(colorScheme.getBackgroundSecondary());
        this.scheme = colorScheme;
    }

    public final void addFields() {
        for (int i = 0; i < surveyPoint.getAllFields().size(); i++) {
            SurveyFormField surveyFormField = surveyPoint.getAllFields().get(i);

            String fieldType = surveyFormField.getFieldType();

            switch (fieldType) {
                case "security_info":
                    showSecurityInfo(surveyFormField);
                    break;

                case "confirmation":
                    // Each confirmation field overwrites this reference, so with several of them
                    // only the last one's checkbox is kept.
                    confirmationCheckbox = createConfirmationCheckBox(surveyFormField);
                    break;

                default:
                    addInputField(surveyFormField);
                    break;
            }
        }
    }

    public final void showSecurityInfo(SurveyFormField surveyFormField) {
        View view = getView();

        TextView securityInfo = view.findViewById(ResourceIds.fragment_classic_form_security_info);
        securityInfo.setText(surveyFormField.label);
        securityInfo.setTextColor(scheme.getTextPrimary());
        securityInfo.setVisibility(View.VISIBLE);
    }

    public final void addInputField(SurveyFormField surveyFormField) {
        TalsanoInput input = new TalsanoInput(getContext());
        input.setTag(input);
        // The label gets the required marker, but the hint keeps the plain label.
        String label = buildLabel(surveyFormField.label, surveyFormField.required);
        input.setLabel(label);
        input.setHint(surveyFormField.label);
        input.setInputType(getInputType(surveyFormField.getFieldType()));
        input.applyColorScheme(scheme);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
        // Only a bottom margin is set, which spaces the stacked inputs apart.
        linearParams.setMargins(0, 0, 0, getMarginBetweenViews());

        formLayout.addView(input, linearParams);
    }

    public final String buildLabel(String label, boolean required) {
        // For example, "Email" with required true gives "Email *", and with false it stays
        // "Email".
        return label + (required ? " *" : "");
    }

    public final void addConfirmationView() {
        // Stays null when the point has no confirmation field, and then nothing is appended.
        if (confirmationCheckbox != null) {
            formLayout.addView(confirmationCheckbox);
        }
    }

    public final View createConfirmationCheckBox(SurveyFormField surveyFormField) {
        // The checkbox is only built and returned here; the caller decides when it joins the
        // layout.
        CheckBox checkbox = new AppCompatCheckBox(requireContext());
        checkbox.setTextColor(scheme.getTextSecondary());
        checkbox.setButtonDrawable(new CheckBoxDrawable(requireContext(), scheme));
        checkbox.setText(surveyFormField.label);
        // Only left padding is set, which separates the label text from the custom check drawable.
        checkbox.setPadding(
                getResources().getDimensionPixelSize(Dimens.talsano_question_item_horizontal_padding),
                0,
               0,
                0
        );

        return checkbox;
    }

    private int getMarginBetweenViews() {
        return getResources().getDimensionPixelSize(Dimens.talsano_space_md);
    }
}
