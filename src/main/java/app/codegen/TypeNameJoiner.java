/*
 * Joins a sequence of JavaPoet code blocks into one block separated by ", "; for example, blocks A
 * and B become "A, B".
 */
package app.codegen;

import com.squareup.javapoet.CodeBlock;

import j$.lang.Iterable$_EL;
import j$.util.stream.Collector;
import j$.util.stream.StreamSupport;

public final class TypeNameJoiner {

    public static CodeBlock joinTypeNames(Iterable<CodeBlock> typeNames) {
        // The stream is sequential (false), so the blocks keep their iteration order in the joined
        // result.
        return (CodeBlock) StreamSupport.stream(Iterable$_EL.spliterator(typeNames), false)
                .collect(joiningCollector());
    }

    public static Collector<CodeBlock, ?, CodeBlock> joiningCollector() {
        return CodeBlock.joining(", ");
    }
}
