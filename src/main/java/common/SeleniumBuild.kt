package common

/**
 * Whether this is the build made for Selenium UI runs, which leaves out the push permission
 * dialog; this build is not.
 */
const val isSeleniumBuild = false
