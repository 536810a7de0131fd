package gdpr

/**
 * A host of the consent sheet; the sheet keeps it while attached.
 */
interface LoginView
