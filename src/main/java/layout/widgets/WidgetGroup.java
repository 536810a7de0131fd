/*
 * Widget that keeps its members in a growable array, with widgetCount marking the used prefix;
 * slots past that count are unused. Null and self are never stored, but the same widget can be
 * added twice. Member order is insertion order, and getFirstDefinedOffset depends on it. The
 * override of n rebuilds this group's members from another group through a widget map.
 */
package layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

import groups.Grouping;
import groups.WidgetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetContainer {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    @Override
    public void addWidget(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        // The capacity doubles when the array is full. For example, adding a fifth widget copies
        // the four-slot array into eight slots.
        if (widgetCount + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount] = widget;
        widgetCount++;
    }

    @Override
    public void clearWidgets() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }

    @Override
    public void applyOptimizer(d_2 l) {}

    @Override
    public void n(ConstraintWidget parent, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.n(parent, hashMap);
        WidgetGroup widgetGroup = (WidgetGroup) parent;
        this.widgetCount = 0;
        int n = widgetGroup.widgetCount;
        // Each of the parent's members is mapped through hashMap. A member with no entry maps to
        // null, and a member that maps to this group is also refused by addWidget, so the
        // resulting count can be smaller than the parent's. The parent must be a WidgetGroup, or
        // the cast above throws.
        for (int i = 0; i < n; i++) {
            addWidget(hashMap.get(
                    widgetGroup.widgets[i]));
        }
    }

    public void applyToWidgets(ArrayList<WidgetSet> arrayList, int orientation, WidgetSet bounds) {
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            bounds.add(widget);
        }
        // A second pass runs so that every member is already in bounds before the first
        // findDependents call.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            Grouping.findDependents(widget, orientation, arrayList, bounds);
        }
    }

    public int getFirstDefinedOffset(int x) {
        // The result stays -1 for an empty group or for an x other than 0 or 1. Otherwise the
        // first member in insertion order whose S0 (for x 0) or T0 (for x 1) is not -1 wins. For
        // example, S0 values of -1, 5 and 3 give 5.
        int numberResult = -1;
        for(int i = 0 ; i < widgetCount ; i++){
            ConstraintWidget widget = widgets[i];
            if(x == 0 && widget.S0 != -1){
                numberResult = widget.S0;
                break;
            }
            if(x == 1 && widget.T0 != -1){
                numberResult = widget.T0;
                break;
            }
        }
        return numberResult;
    }
}
