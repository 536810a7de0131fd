/*
 * Widget that holds a public, mutable list of child widgets. addChild takes a widget out of its
 * previous container before adopting it. Its override of z0 passes one cache down through the
 * whole subtree. updateChildren walks the tree of nested containers.
 */
package layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.Cache;

public class ContainerWidget extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // Whatever widget.M() returns must be a ContainerWidget, or this cast throws
        // ClassCastException. The widget is appended to this list before that removal runs.
        if (widget.M() != null) {
            ((ContainerWidget) widget.M()).removeChild(widget);
        }
        widget.h1(this);
    }

    @Override
    public void v0() {
        children.clear();
        super.v0();
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void updateChildren() {
        if (children == null) {
            return;
        }
        int numChildren = children.size();
        // The size is read once, and each nested container recurses in turn. The walk does no work
        // of its own beyond visiting containers, and it skips non-container children.
        for (int i = 0; i < numChildren; i++) {
            ConstraintWidget child = children.get(i);
            if (child instanceof ContainerWidget) {
                ((ContainerWidget) child).updateChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        // Calling v0 on a removed ContainerWidget also empties that widget's own children, because
        // this class's v0 clears the list before calling super.
        widget.v0();
    }

    @Override
    public void z0(Cache cache) {
        super.z0(cache);
        int numChildren = children.size();
        // super.z0 runs before the children, and each child receives the same cache object.
        for (int i = 0; i < numChildren; i++) {
            ConstraintWidget child = children.get(i);
            child.z0(cache);
        }
    }

    /**
     * Unlike v0, this only empties the list: it calls v0 on neither this widget nor its children.
     */
    public void clearChildren() {
        children.clear();
    }
}
