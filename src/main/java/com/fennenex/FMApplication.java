package com.fennenex;

import android.app.Application;

import com.fennenex.di.ApplicationModule;
import com.fennenex.di.ExecutorModule;
import com.fennenex.di.InteractorModule;
import com.fennenex.di.PresenterModule;
import com.fennenex.di.ThirdPartyApisModule;

import dagger.ObjectGraph;

import java.util.List;

/**
 * Application del juego: crea el grafo de dependencias de Dagger a nivel de aplicacion.
 */
public class FMApplication extends Application
{
	private ObjectGraph objectGraph;

	@Override
	public void onCreate()
	{
		super.onCreate();
		objectGraph = ObjectGraph.create(getModules());
	}

	private Object[] getModules()
	{
		return new Object[] {
				new ApplicationModule(this),
				new InteractorModule(),
				new PresenterModule(),
				new ExecutorModule(),
				new ThirdPartyApisModule()
		};
	}

	public void inject(Object object)
	{
		objectGraph.inject(object);
	}

	public ObjectGraph plus(List<Object> modules)
	{
		return objectGraph.plus(modules.toArray());
	}
}
