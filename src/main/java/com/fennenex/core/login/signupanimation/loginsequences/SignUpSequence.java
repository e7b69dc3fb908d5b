/*
 * Base for one step of the sign-up animation: it holds the listener, the stub whose layout is
 * inflated once into root, a click-target view and a sequence number. Calling skip() while running
 * ends the step early through the subclass's end(true).
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.view.ViewStub;

public abstract class SignUpSequence {

	protected boolean running = false;
	protected SignUpSequenceListener listener;
	protected ViewStub stub;
	protected View root;
	protected View generalListener;
	protected int sequence;


	public SignUpSequence(SignUpSequenceListener listener, ViewStub stub, View generalListener, int sequence) {
		this.listener = listener;
		this.stub = stub;
		this.generalListener = generalListener;
		this.sequence = sequence;
	}

	protected void inflateLayout() {
		// Inflates only on the first call, because a ViewStub cannot be inflated twice; later
		// calls reuse root.
		if(root == null) {
			root = stub.inflate();
		}
	}

	public View getViewById(int id) {
		return root.findViewById(id);
	}

	public void skip() {
		if(running) {
			end(true);
		}
	}

	public boolean isRunning() {
		return running;
	}

	protected abstract void end(boolean skipping);

	public abstract void releaseAnimations();
}
