/*
 * Verification states; NOT_APPLICABLE, then the TO_BE_DONE, IN_PROGRESS, FINISHED progression.
 */
package pl.wp.qualano.data.entity

enum class VerificationStatus {
    NOT_APPLICABLE,
    TO_BE_DONE,
    IN_PROGRESS,
    FINISHED,
}
