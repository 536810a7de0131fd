package he

/**
 * Routing contract of a VIPER screen; RelatedContext is the Context the routing navigates from.
 */
interface MvpViewBase<RelatedContext>
