/*
 * Stores the UserViewModel class name as a public static String that can be reassigned.
 */
package pl.wp.qualano.superapp.pilot.user;

public final class UserViewModelClassRef {
    public static String UserViewModelNameRef = "pl.wp.qualano.superapp.pilot.user.UserViewModel";
}
