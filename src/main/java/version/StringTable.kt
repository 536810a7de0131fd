package version

/**
 * Resolves strings by their integer index.
 */
internal interface StringTable {
    /**
     * Every lookup takes an integer index into this table.
     */
    fun getQualifiedName(index: Int): String

    fun isLocalName(index: Int): Boolean

    fun getString(index: Int): String
}
