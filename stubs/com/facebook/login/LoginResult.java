// Stand-in for the Facebook SDK's login result (never produced: no login succeeds here).
package com.facebook.login;

public class LoginResult {
}
