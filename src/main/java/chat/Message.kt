/*
 * A chat message whose identity is its id alone, so two messages with the same id are equal even
 * if their other fields differ.
 */
package chat

import org.joda.time.DateTime

class Message(val id: String, val author: String, val createdAt: DateTime, val content: String) {

    override fun equals(other: Any?): Boolean {
        return other is Message && other.id == this.id
    }

    /**
     * Hashes only the id, matching equals, so sets and maps keep one entry per id.
     */
    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun toString(): String {
        return "Message(id=$id, author=$author, createdAt=$createdAt, content=$content)"
    }
}
