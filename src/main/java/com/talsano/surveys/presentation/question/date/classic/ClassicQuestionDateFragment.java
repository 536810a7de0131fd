/*
 * Asks for a date through a DatePickerDialog and returns it as a single formatted answer. Tapping
 * the input card opens the dialog; a picked date goes through onDateSet to setSelectedDate, which
 * stores it and shows it as day, month and year. The chosen date and the dialog's own state are
 * saved in onSaveInstanceState and read back in onViewCreated, which rebuilds the dialog at that
 * date. isSubmittable blocks submission until a date is chosen, and getAnswers formats that date
 * with the pattern from getDatePattern.
 */
package com.talsano.surveys.presentation.question.date.classic;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.StringIds;
import com.talsano.surveys.StyleIds;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.question.date.QuestionDateFragment;
import com.talsano.surveys.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import listeners.ClickListener;

public class ClassicQuestionDateFragment extends QuestionDateFragment<ClassicColorScheme> {

    public CardView inputContainer;
    public TextView dateText;

    public DatePickerDialog dialog;

    /**
     * Null until the user picks a date or one is restored from saved state.
     */
    public Date selectedDate = null;

    public DatePickerDialog.OnDateSetListener dateSetListener = null;

    public static ClassicQuestionDateFragment newInstance(SurveyQuestionSurveyPoint surveyPoint) {
        Bundle args = new Bundle();
        args.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicQuestionDateFragment fragment = new ClassicQuestionDateFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        inputContainer.setCardBackgroundColor(colorScheme.getBackgroundSecondary());
        dateText.setBackgroundColor(colorScheme.getBackgroundSecondary());
        dateText.setTextColor(colorScheme.getTextSecondary());
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public List<SurveyAnswer> getAnswers() {
        // Expects selectedDate to be set; isSubmittable rejects the case where it is still null.
        String formatted = new SimpleDateFormat(getDatePattern()).format(selectedDate);
        SurveyAnswer surveyAnswer = new SurveyAnswer();
        surveyAnswer.answer = formatted;
        surveyAnswer.content = formatted;

        return Collections.singletonList(surveyAnswer);
    }

    @Override
    public boolean isSubmittable() {
        if (selectedDate == null) {
            ToastUtils.showToast(
                    requireContext(),
                    getString(StringIds.talsano_error_select_date_option)
            );

            return false;
        }

        return super.isSubmittable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_question_date, container, false);

        inputContainer = view.findViewById(ResourceIds.fragment_classic_question_date_input_container);
        dateText = view.findViewById(ResourceIds.fragment_classic_question_date_input);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inputContainer.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.show();
            }
        });

        // Must be set before createDialog, because the dialog takes the listener when it is built.
        dateSetListener = this::onDateSet;

        Date date = null;
        Bundle dialogState = null;

        if (savedInstanceState != null) {
            date = (Date) savedInstanceState.getSerializable("SELECTED_DATE");
            dialogState = savedInstanceState.getBundle("QuestionDateFragment.internal_state");
        }

        // The dialog is built before its state is restored, since restoreDialogState needs it to
        // exist; with no saved date it opens on today.
        createDialog(date);
        setSelectedDate(date);
        restoreDialogState(dialogState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onViewCreated reads, or a restored fragment loses the
        // date and the dialog state.
        outState.putSerializable("SELECTED_DATE", selectedDate);
        outState.putBundle("QuestionDateFragment.internal_state", dialog.onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    public final void restoreDialogState(Bundle state) {
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
    }

    public final void createDialog(Date date) {
        Calendar calendar = Calendar.getInstance();
        // With no date the calendar keeps the current date, so the picker opens on today.
        if (date != null) {
            calendar.setTime(date);
        }

        dialog = new DatePickerDialog(
                getContext(),
                StyleIds.Widget_Talsano_CalendarDialog,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only the year, month and day are set, so the resulting time of day is the current one.
        Calendar date = Calendar.getInstance();
        date.set(year, month, dayOfMonth);

        setSelectedDate(date.getTime());
    }

    public final void setSelectedDate(Date date) {
        // A null date changes nothing, leaving any earlier selection and its text as they were.
        if (date == null) {
            return;
        }

        selectedDate = date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String formatted = getString(
                StringIds.talsano_question_date_full_format,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR)
        );
        dateText.setText(formatted);
    }
}
