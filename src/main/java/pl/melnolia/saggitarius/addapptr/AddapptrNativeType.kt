package pl.melnolia.saggitarius.addapptr

/**
 * Which layout a native ad from AddApptr is shown with.
 */
enum class AddapptrNativeType {
    FACEBOOK,
    ADMOB_CONTENT,
    ADMOB_INSTALL,
    OTHER
}
