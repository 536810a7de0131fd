package compose.writer

import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.x_2
import compose.trace.ErrorDecorator
import compose.trace.GroupCollector
import compose.trace.GroupInfo

/**
 * Positions the cursor at the start of the group that [anchor] points to and returns the number of
 * nodes before it in its parent node. Moves the [applier] down into every node entered on the way.
 */
internal fun SlotWriter.countNodesUntil(anchor: Anchor, applier: Applier<Any?>): Int {
    // The anchor is turned into a group index once, and every later comparison uses that index.
    val anchorIndex = anchorIndex(anchor)
    // The cursor can only move forward, so the anchor must lie strictly after the current group.
    if (!(currentGroup < anchorIndex)) {
        x_2.v("Check failed")
    }
    // Leave groups that do not contain the anchor first, so the anchor lies inside the current
    // parent before the scan starts.
    removeNodesUntil(applier, anchorIndex)
    // The count starts from the nodes already passed inside the nearest enclosing node.
    var count = countNodes(this)
    while (currentGroup < anchorIndex) {
        // Groups holding the anchor are entered and sibling groups before it are skipped whole,
        // which adds their node count.
        if (indexInCurrentGroup(anchorIndex)) {
            if (isNode) {
                // Entering a node restarts the count
                applier.down(node(currentGroup))
                count = 0
            }
            startGroup()
        } else {
            count += skipGroup()
        }
    }
    // The loop ends with the cursor exactly on the anchor group.
    if (currentGroup != anchorIndex) {
        x_2.v("Check failed")
    }
    return count
}

/**
 * Counts the nodes from the nearest enclosing node up to the current group.
 */
private fun countNodes(writer: SlotWriter): Int {
    // If no ancestor is a node, ptr ends at -1 and the scan starts at group 0.
    val end = writer.currentGroup
    var ptr = writer.parent
    while (ptr >= 0 && !writer.isNode(ptr)) {
        ptr = writer.parent(ptr)
    }
    var index = ptr + 1
    var count = 0
    while (index < end) {
        // Groups that contain end are entered. A node group counts as 1 because its nested nodes
        // belong to it, and any other group adds its nodeCount.
        if (writer.indexInGroup(end, index)) {
            // Entering a node restarts the count
            if (writer.isNode(index)) {
                count = 0
            }
            index++
        } else {
            count += if (writer.isNode(index)) 1 else writer.nodeCount(index)
            index += writer.groupSize(index)
        }
    }
    return count
}

/**
 * Leaves groups until [index] lies inside the current parent, moving the [applier] up out of every
 * node that is left.
 */
private fun SlotWriter.removeNodesUntil(applier: Applier<Any?>, index: Int) {
    // isNode(parent) is read before endGroup because after endGroup parent is the outer group.
    while (!indexInParent(index)) {
        skipToGroupEnd()
        if (isNode(parent)) {
            applier.up()
        }
        endGroup()
    }
}

/**
 * The wrapper reads writer.parent each time groupsAt runs, not at capture, so it reflects the
 * writer's position then.
 */
internal fun ErrorContext.captureErrorContext(writer: SlotWriter): ErrorContext {
    val parent = object : ErrorContext {
        override fun groupsAt(currentOffset: Int?): List<GroupInfo> {
            // skip the location tracking of "this" ErrorContext
            val parentGroups: List<GroupInfo> = this@captureErrorContext.groupsAt(null)

            val groupAnchor = writer.parent
            // A parent of -1 means the writer is at the root, so only the outer groups remain.
            if(groupAnchor >= 0) {
                val currentGroups = GroupCollector
                    .collectFrom(writer, currentOffset, groupAnchor, writer.parent(groupAnchor))
                // The writer's own groups come first, innermost before outer.
                return currentGroups + parentGroups
            } else {
                // no parent group
                return parentGroups
            }
        }
    }
    return parent
}

fun Throwable.attachErrorContext(
    errorContext: ErrorContext?,
    writer: SlotWriter,
    anchor: Anchor?
): Throwable {
    // With no error context the throwable is returned unchanged.
    if (errorContext == null) {
        return this
    }
    return ErrorDecorator.decorate(this) {
        collectErrorGroups(anchor, writer, errorContext)
    }
}

private fun collectErrorGroups(
    anchor: Anchor?,
    writer: SlotWriter,
    errorContext: ErrorContext
): List<GroupInfo> {
    if (anchor != null) {
        // seek moves the writer's cursor. With a null anchor, groups are collected from wherever
        // the writer already is.
        writer.seek(anchor)
    }
    val groups = GroupCollector.collectFrom(writer)
    // the location of the collected group is used as the current offset
    val currentOffset = groups.firstOrNull()?.location
    var errorContextAt = errorContext.groupsAt(currentOffset)

    // the first group of the error context takes over the current offset
    if (currentOffset != null && errorContextAt.isNotEmpty()) {
        val home = errorContextAt.first()
        // If the first collected group has location 42, the first context entry gets location 42
        // and the rest are unchanged.
        errorContextAt = listOf(home.copy(location = currentOffset)) + errorContextAt.drop(1)
    }
    val result = groups + errorContextAt

    return result
}
