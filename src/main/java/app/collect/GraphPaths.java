/*
 * Search helpers over Guava graphs. shortestPath runs a level-by-level breadth-first search and
 * records the predecessor of each node it discovers. unreachableNodes subtracts the set reachable
 * from a node from all of the graph's nodes.
 */
package app.collect;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.graph.Graph;
import com.google.common.graph.Graphs;
import com.google.common.graph.SuccessorsFunction;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GraphPaths {

    /**
     * Breadth-first search from source to target; returns an empty list when target is unreachable.
     */
    public static <N> ImmutableList<N> shortestPath(
            SuccessorsFunction<N> successors,
            N source,
            N target
    ) {
        // A node reaches itself by the one-node path, without consulting successors.
        if (source.equals(target)) {
            return ImmutableList.of(source);
        }

        // Copying into a set drops duplicate edges and lets a direct edge return a two-node path
        // at once.
        ImmutableSet<N> firstSuccessorSet = ImmutableSet.copyOf(successors.successors(source));
        if (firstSuccessorSet.contains(target)) {
            return ImmutableList.of(source, target);
        }

        // Maps each discovered node to the node it was first reached from. Levels are expanded in
        // order, so the first discovery lies on a shortest path, and containsKey doubles as the
        // visited check.
        Map<N, N> precursorMap = new HashMap<>();
        for (N successor : firstSuccessorSet) {
            precursorMap.put(successor, source);
        }

        ArrayDeque<N> currentLevel = new ArrayDeque<>(firstSuccessorSet);
        ArrayDeque<N> nextLevel = new ArrayDeque<>();

        while (!currentLevel.isEmpty()) {
            while (!currentLevel.isEmpty()) {
                N current = currentLevel.remove();
                for (N successor : successors.successors(current)) {
                    if (!precursorMap.containsKey(successor)) {
                        precursorMap.put(successor, current);
                        if (successor.equals(target)) {
                            // Walks predecessors back from the target and then reverses the list.
                            // Example with edges A→B and B→C, searching from A to C: C is found
                            // from B, the builder gathers C, B, A, and the reverse yields A, B, C.
                            // The target parameter is reused as the walking cursor.
                            ImmutableList.Builder<N> builder = ImmutableList.builder();
                            builder.add(target);
                            while (!target.equals(source)) {
                                target = precursorMap.get(target);
                                builder.add(target);
                            }
                            return builder.build().reverse();
                        }
                        nextLevel.add(successor);
                    }
                }
            }
            // The emptied deque is reused as the next level instead of allocating a new one.
            ArrayDeque<N> swap = currentLevel;
            currentLevel = nextLevel;
            nextLevel = swap;
        }

        return ImmutableList.of();
    }

    public static <N> ImmutableSet<N> unreachableNodes(Graph<N> graph, N node) {
        // Graphs.reachableNodes includes the start node itself, so that node never appears in the
        // result.
        Set<N> reachable = Graphs.reachableNodes(graph, node);
        Set<N> allNodes = graph.nodes();
        Set<N> unreachableNodes = Sets.difference(allNodes, reachable);
        // Sets.difference returns a live view, so it is copied into an immutable set.
        return ImmutableSet.copyOf(unreachableNodes);
    }
}
