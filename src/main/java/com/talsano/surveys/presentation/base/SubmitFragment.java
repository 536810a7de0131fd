/*
 * Base for themed submit fragments. onViewCreated binds the views, applies the activity's color
 * scheme and then runs setupContent. While the fragment is started, it also observes the submit
 * observable and forwards each Boolean to onSubmitStateChanged.
 */
package com.talsano.surveys.presentation.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talsano.surveys.SurveyActivity;
import com.talsano.surveys.entities.survey.theme.ColorScheme;

import app.observable.Observable;

import display.NavigationHandler;

public abstract class SubmitFragment<T extends ColorScheme> extends Fragment implements Observable.Observer<Boolean> {

    public Observable<Boolean> submitObservable;
    public NavigationHandler navigationHandler;

    public abstract void applyColorScheme(T colorScheme);

    public void setupContent(Bundle savedInstanceState) {

    }

    public void bindViews(View view) {

    }

    public void onSubmitStateChanged(boolean isSubmittable) {
    }

    public void setSubmitObservable(Observable<Boolean> submitObservable) {
        this.submitObservable = submitObservable;
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        this.navigationHandler = navigationHandler;
    }

    @Override
    public void update(Boolean isSubmittable) {
        // The Boolean is unboxed here, so a null update throws.
        onSubmitStateChanged(isSubmittable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // setSubmitObservable must be called before the fragment starts, because a null observable
        // throws here. Pairing this with onStop means updates arrive only between start and stop.
        submitObservable.addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        submitObservable.removeObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        applyColorScheme((T) ((SurveyActivity) requireActivity()).getThemeManager().getColorScheme());
        setupContent(savedInstanceState);
    }
}
