/*
 * Lists the two outcomes a bookmark sync can choose between.
 */
package pl.wp.qualano.usecase.bookmarks

enum class BookmarkAction { CREATE, DELETE }
