/*
 * Three colour variants, whose declaration order fixes their ordinals at 0, 1 and 2.
 */
package pl.wp.qualano.usecase

enum class ZalriNiaDialogType {
    WHITE,
    PINK,
    BLUE
}
