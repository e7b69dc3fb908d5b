/*
 * Dagger module supplying activity-level bindings: the Context passed to its constructor, two
 * HeaderAnimator bindings told apart by qualifier, and an AudioController. Each provider returns
 * an instance that Dagger builds and injects, binding an interface or qualifier to a concrete
 * class.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.commons.commonfragment.animators.MainHeaderAnimator;
import com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.controllers.audio.FMAudioController;
import com.fennenex.di.qualifiers.ActivityContext;
import com.fennenex.di.qualifiers.MainHeader;
import com.fennenex.di.qualifiers.SecondaryHeader;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo con las dependencias a nivel de activity.
 * <p/>
 * Incluye CommonFragmentDescendantInjects, de modo que las dependencias quedan disponibles
 * para los CommonFragment declarados alli.
 */
@dagger.Module(complete = false, includes = CommonFragmentDescendantInjects.class, library = true)
public class ActivityModule
{
	/**
	 * Returned as-is by provideActivityContext, so every ActivityContext injection gets this same
	 * object.
	 */
	private Context activityContext;

	public ActivityModule(Context activityContext)
	{
		this.activityContext = activityContext;
	}

	@ActivityContext
	@Provides
	Context provideActivityContext()
	{
		return activityContext;
	}

	/**
	 * The MainHeader and SecondaryHeader qualifiers let two HeaderAnimator bindings coexist;
	 * Singleton keeps one instance per graph.
	 */
	@MainHeader
	@Provides
	@Singleton
	HeaderAnimator provideMainHeaderAnimator(MainHeaderAnimator headerAnimator)
	{
		return headerAnimator;
	}

	@SecondaryHeader
	@Provides
	@Singleton
	HeaderAnimator provideSecondaryHeaderAnimator(SecondaryHeaderAnimator headerAnimator)
	{
		return headerAnimator;
	}

	/**
	 * Injection sites asking for AudioController receive the FMAudioController instance.
	 */
	@Provides
	@Singleton
	AudioController provideAudioController(FMAudioController controller)
	{
		return controller;
	}

}
