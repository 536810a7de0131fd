/*
 * Closed set of dialog actions; CloseDialog is its only member, so a when over it needs no else
 * branch.
 */
package pl.wp.qualano.viper.multiroom

sealed interface MultiroomDialogAction {
    data object CloseDialog : MultiroomDialogAction
}
