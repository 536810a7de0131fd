package annotations

/**
 * Marks a Retrofit interface of the player's ad and tracking APIs.
 */
annotation class ApiInterface
