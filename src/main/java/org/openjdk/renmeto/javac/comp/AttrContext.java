/*
 * Holds the mutable state of one attribution step: local scope, nesting flags, resolution phase,
 * lint, owner, enclosing function and its return type. dup and dupWithScope make a field-by-field
 * copy so a nested step can change its own fields without touching the parent's. The copy is
 * shallow, so the scope, lint, owner, tree and enclosingFn objects stay shared between parent and
 * copy.
 */
package org.openjdk.renmeto.javac.comp;

import org.openjdk.renmeto.javac.code.Lint;
import org.openjdk.renmeto.javac.code.Scope;
import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.code.Type;
import org.openjdk.renmeto.javac.tree.JCTree;

/** The current attribution context.
 */
public class AttrContext {

    /** The scope of local symbols.
     */
    public Scope.m_2 scope = null;

    public int depth = 0;

    public boolean isStatic = false;

    public boolean isSelfCall = false;

    public boolean isSpeculative = false;

    public boolean isLambda = false;

    public boolean isNewClass = false;

    public boolean isAnonymous = false;

    public boolean isInit = false;

    public boolean isSuperCall = false;

    /**
     * Null until a phase is assigned; isVarargsPhase reads null as not varargs.
     */
    public Resolve.MethodResolutionPhase phase = null;

    public Lint lint;

    public JCTree tree;

    /** The environment's enclosing owner. */
    public Symbol owner = null;

    /** The next enclosing function. */
    public Attr.q_2 enclosingFn = null;

    /** The return type of the next enclosing function. */
    public Type returnType = null;

    public AttrContext() { }

    /** Duplicate this context.
     */
    public AttrContext dup() {
        // The copy shares this context's scope object; call dupWithScope to give the copy a
        // different scope.
        return dupWithScope(scope);
    }

    /** Duplicate this context, replacing the scope field.
     */
    public AttrContext dupWithScope(Scope.m_2 scope) {
        // Every field is copied here; a field added to this class must also be copied, or each
        // duplicate silently resets it to its default.
        AttrContext info = new AttrContext();
        info.scope = scope;
        info.depth = depth;
        info.isStatic = isStatic;
        info.isSelfCall = isSelfCall;
        info.phase = phase;
        info.lint = lint;
        info.owner = owner;
        info.enclosingFn = enclosingFn;
        info.returnType = returnType;
        info.isSpeculative = isSpeculative;
        info.isLambda = isLambda;
        info.isNewClass = isNewClass;
        info.isAnonymous = isAnonymous;
        info.isInit = isInit;
        info.tree = tree;
        info.isSuperCall = isSuperCall;
        return info;
    }

    public boolean isVarargsPhase() {
        // The null check comes first, so a context without a phase answers false instead of
        // throwing.
        return phase != null && phase.isVarargsRequired();
    }

    public String toString() {
        // Throws NullPointerException while scope is still null, as it is right after the
        // no-argument constructor.
        return "AttrContext[" + scope.toString() + "]";
    }
}
