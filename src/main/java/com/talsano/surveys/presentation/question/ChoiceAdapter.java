/*
 * Shows a classic-theme choice question's options as checkable rows, and keeps the picks in the
 * public selected list, which subclasses expose. A click goes to toggle, which edits selected,
 * rebinds every row and then runs the focus callback. Binding redraws each row's check state and
 * comment field from selected. Text typed into a visible comment field is written straight into
 * that option's comment.
 */
package com.talsano.surveys.presentation.question;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import app.checkbox.CheckBoxDrawable;
import app.checkbox.CircleDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a classic-theme choice question; an option that takes a comment shows its comment
 * field while selected.
 */
public abstract class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {

    private final List<QuestionPointAnswer> answers;
    private final ClassicColorScheme colorScheme;
    /**
     * True draws check boxes and allows many picks; false draws circles and keeps at most one
     * pick.
     */
    private final boolean multiple;
    /**
     * Picks in the order they were made. QuestionPointAnswer defines no equals, so contains and
     * remove match by identity.
     */
    public final List<QuestionPointAnswer> selected = new ArrayList<>();
    private Runnable focusCallback;

    public ChoiceAdapter(List<QuestionPointAnswer> answers, ClassicColorScheme colorScheme, boolean multiple) {
        this.answers = answers;
        this.colorScheme = colorScheme;
        this.multiple = multiple;
    }

    /**
     * Called after each selection change, to take the focus off a comment field.
     */
    public void setFocusCallback(Runnable focusCallback) {
        // May stay null; toggle then skips it.
        this.focusCallback = focusCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_classic_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QuestionPointAnswer answer = answers.get(position);
        boolean isSelected = selected.contains(answer);
        holder.option.setText(answer.possibleAnswer);
        holder.option.setTextColor(colorScheme.getTextPrimary());
        Drawable button = multiple
                ? new CheckBoxDrawable(holder.itemView.getContext(), colorScheme)
                : new CircleDrawable(holder.itemView.getContext(), colorScheme);
        holder.option.setButtonDrawable(button);
        holder.option.setChecked(isSelected);
        // The listener captures this row's answer, so a recycled row toggles the option it now
        // shows.
        holder.option.setOnClickListener(v -> toggle(answer));
        // Set before setText below, because setText fires the watcher, which must see this row's
        // option.
        holder.answer = answer;
        holder.comment.setVisibility(isSelected && answer.addingCommentAvailable ? View.VISIBLE : View.GONE);
        // For a visible field the watcher stores this text back into the option, so a null comment
        // becomes an empty string.
        holder.comment.setText(answer.comment);
        holder.comment.setTextColor(colorScheme.getTextSecondary());
    }

    /**
     * Clicking a picked option unpicks it in both modes. In single mode, picking another option
     * first clears the old pick: with A picked, tapping B leaves [B], and tapping B again leaves
     * [].
     */
    private void toggle(QuestionPointAnswer answer) {
        if (selected.contains(answer)) {
            selected.remove(answer);
        } else {
            if (!multiple) {
                selected.clear();
            }
            selected.add(answer);
        }
        // Rebinds every row, since a single-mode pick changes another row's check and comment
        // field as well.
        notifyDataSetChanged();
        // Runs after the rebind.
        if (focusCallback != null) {
            focusCallback.run();
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox option;
        final EditText comment;
        /**
         * The option last bound to this row; it is null until the first bind, and the watcher does
         * nothing until then.
         */
        QuestionPointAnswer answer;

        ViewHolder(View view) {
            super(view);
            option = view.findViewById(ResourceIds.item_classic_choice_option);
            comment = view.findViewById(ResourceIds.item_classic_choice_comment);
            // One watcher per holder, added once at creation, so rebinding does not stack
            // watchers.
            comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits to a hidden field, such as text set during binding, never reach the
                    // option.
                    if (answer != null && comment.getVisibility() == View.VISIBLE) {
                        answer.comment = s.toString();
                    }
                }
            });
        }
    }
}
