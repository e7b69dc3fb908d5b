// Stand-in for the Facebook SDK's login result (no caller reads from it).
package com.facebook.login;

public class LoginResult {
}
