/*
 * Route with no parameters, produced for deep link paths starting with "/kod".
 */
package app.routing

object CodeRoute
