/*
 * Process-wide holder for the name LoginActivity stores after a successful login.
 */
package com.example.idiomguess;

public class Constants {
    public static String username;
}
