/*
 * Pairs a tree with its AttrContext by handing both to Env's constructor, adding no state or
 * behaviour.
 */
package org.openjdk.renmeto.javac.comp;

import org.openjdk.renmeto.javac.tree.JCTree;

/** An environment carrying an AttrContext.
 */
public class AttrContextEnv extends Env<AttrContext> {
    public AttrContextEnv(JCTree tree, AttrContext info) {
        super(tree, info);
    }
}
