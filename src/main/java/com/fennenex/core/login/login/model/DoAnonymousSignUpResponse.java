/*
 * Response type for anonymous sign-up; it adds nothing to the ticket and data of
 * SignupServerResponse.
 */
package com.fennenex.core.login.login.model;

public class DoAnonymousSignUpResponse extends SignupServerResponse {
}
