/*
 * Callbacks a sign-up sequence uses to show or hide skip and to report its id when it is done.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

public interface SignUpSequenceListener {
	void enableSkip(boolean enabled);
	void onSequenceFinished(int sequence);
}
