package pl.wp.qualano.data.rdp.specification.base

/**
 * Base marker interface for data requests.
 */
interface Specification
