/*
 * Holds a top-level server base URL that any code can reassign.
 */
package pl.wp.player.util

var serverUrl = "https://ads-server.example"
