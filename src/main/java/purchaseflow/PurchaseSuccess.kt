/*
 * Defines the single stateless value that the purchase success stream emits.
 */
package purchaseflow

public object PurchaseSuccess
