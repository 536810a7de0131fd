/*
 * Contract for adding and clearing widgets, plus applyOptimizer, which takes a d_2; WidgetGroup
 * implements it.
 */
package layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

public interface WidgetContainer {
    void addWidget(ConstraintWidget widget);
    void clearWidgets();
    void applyOptimizer(d_2 l);
}
