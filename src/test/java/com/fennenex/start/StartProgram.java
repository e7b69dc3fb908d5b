package com.fennenex.start;

import android.app.Activity;

import com.fennenex.core.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * README's start command (mvn -B -ntp test -Dtest=StartProgram): starts the program from its Launcher
 * against the stand-in game server and prints each screen until the main screen is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class StartProgram {

	@Test
	public void start() throws Exception {
		ProgramStart program = new ProgramStart();
		Activity main = program.run(MainActivity.class, new NewPlayer(), 120000, 8000);
		System.out.println(main != null ? "[program] main screen reached" : "[program] main screen not reached");
		program.server.stop();
	}
}
