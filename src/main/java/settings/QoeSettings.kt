package settings

/**
 * The connection the player reports with its ad and QoE requests.
 */
interface QoeSettings {
    /** Playing over a mobile network. */
    val mmu: Boolean

    /** Playing over Wi-Fi. */
    val wifi: Boolean
}
