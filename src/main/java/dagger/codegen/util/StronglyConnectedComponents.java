package dagger.codegen.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.graph.SuccessorsFunction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Computes the strongly connected components (SCCs) of a graph, i.e. the graph reachability info. */
public final class StronglyConnectedComponents {

  /**
   * Computes the strongly connected components of the {@code nodes} of a graph, given a function
   * that gets the successors of a node.
   *
   * <p>This uses Tarjan's algorithm for finding SCCs, which runs in O(V+E) time, if the adjacency
   * lists are sets.
   *
   * @param nodes the complete set of nodes in the graph, including any nodes with no incoming or
   *     outgoing edges
   * @param successors a function that gives the successors of a graph node
   * @return the strongly connected components of a directed graph, in reverse topological order.
   * @throws NullPointerException if any node or successor is null
   */
  public static <NodeT> ImmutableList<ImmutableSet<NodeT>> stronglyConnectedComponents(
      ImmutableCollection<NodeT> nodes, SuccessorsFunction<NodeT> successors) {
    // A fresh state is built per call, since computeComponents may run only once per instance.
    return TarjanState.compute(new TarjanState<>(nodes, successors));
  }

  /** Implements Tarjan's strongly connected components algorithm. */
  public static class TarjanState<NodeT> {
    public final ImmutableCollection<NodeT> nodes;
    public final SuccessorsFunction<NodeT> successors;
    public final Map<NodeT, Integer> indices;
    public final Map<NodeT, Integer> lowLinks;
    public final Set<NodeT> onStack;
    public final Deque<NodeT> stack;
    public final List<ImmutableSet<NodeT>> components = new ArrayList<>();

    public TarjanState(ImmutableCollection<NodeT> nodes, SuccessorsFunction<NodeT> successors) {
      this.nodes = nodes;
      this.successors = successors;
      this.stack = new ArrayDeque<>(nodes.size());
      this.onStack = Sets.newHashSetWithExpectedSize(nodes.size());
      this.indices = Maps.newHashMapWithExpectedSize(nodes.size());
      this.lowLinks = Maps.newHashMapWithExpectedSize(nodes.size());
    }

    public static <NodeT> ImmutableList<ImmutableSet<NodeT>> compute(TarjanState<NodeT> instance) {
      return instance.computeComponents();
    }

    public final ImmutableList<ImmutableSet<NodeT>> computeComponents() {
      // A non-empty indices map means this instance has already run.
      Preconditions.checkState(
          indices.isEmpty(), "TarjanSCC#compute() can only be called once per instance!");
      // Starting a search from every unvisited node covers nodes with no edges and components not
      // reachable from earlier starts.
      for (NodeT node : nodes) {
        if (!indices.containsKey(node)) {
          strongConnect(node);
        }
      }

      return ImmutableList.copyOf(components);
    }

    /**
     * Recursion depth grows with the longest chain of unvisited successors reached from one start
     * node.
     */
    public final void strongConnect(NodeT node) {
      // Set the depth index for node to the smallest unused index
      lowLinks.put(node, indices.size());
      indices.put(node, indices.size());
      stack.push(node);
      onStack.add(node);

      // Consider successors of node
      for (NodeT successor : successors.successors(node)) {
        // A visited successor that is off the stack already sits in a finished component and must
        // not lower this node's low link.
        if (!indices.containsKey(successor)) {
          // Successor has not yet been visited; recurse on it
          strongConnect(successor);
          // The successor's low link is settled once its recursion returns, so it can safely lower
          // this node's.
          lowLinks.put(node, Math.min(lowLinks.get(node), lowLinks.get(successor)));
        } else if (onStack.contains(successor)) {
          // Successor is on the stack and hence in the current SCC
          lowLinks.put(node, Math.min(lowLinks.get(node), indices.get(successor)));
        }
      }

      // If node is a root node, pop the stack and generate an SCC
      if (lowLinks.get(node).equals(indices.get(node))) {
        ImmutableSet.Builder<NodeT> component = ImmutableSet.builder();
        NodeT component_node;
        do {
          // Pop down to and including node; every node above it belongs to this component. With
          // stack [a, b, c] and root a, this pops c, b, a.
          component_node = stack.pop();
          onStack.remove(component_node);
          component.add(component_node);
        } while (!node.equals(component_node));
        // A component is added only after every component reachable from it, which gives the
        // reverse topological order.
        components.add(component.build());
      }
    }
  }
}
