/*
 * Holds the fully qualified UserViewModel class name in a non-final static String.
 */
package pl.wp.qualano.superapp.pilot.user;

public final class UserViewModelClassName {
    public static String UserViewModelName = "pl.wp.qualano.superapp.pilot.user.UserViewModel";
}
