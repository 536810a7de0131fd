package trackgroup

/**
 * Registered for track group changes; while any is registered the player tells its
 * TrackGroupCallback when the track plays again or pauses.
 */
interface TrackGroupListener
