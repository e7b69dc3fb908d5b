package com.fennenex.start;

import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LauncherStartTest {

	@Test
	public void newPlayerGoesFromLauncherToTheHomeScreen() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 0);

			assertNotNull("MainActivity never came up: " + program.shown, main);
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment " + Home.class.getSimpleName())));

			List<String> paths = new ArrayList<>();
			for (GameServer.Request request : program.server.requests()) paths.add(request.path);
			GameServer.Request getUrl = program.request("/8.20/services/FTBConfig/getUrl");
			assertEquals("10000", getUrl.fields.get("lic"));
			assertEquals("8.20.021", getUrl.fields.get("version"));
			assertTrue(paths.toString(), paths.indexOf("/8.20/services/Login/getConfiguration") < paths.indexOf("/8.20/services/Login/anonymousSignUp"));
			GameServer.Request setName = program.request("/8.20/services/Login/setManagerName");
			assertEquals(NewPlayer.MANAGER_NAME, setName.fields.get("nombre"));
			assertEquals("the ticket the sign-up handed out", "1:9f3c2a7be4d14c58", setName.fields.get("ticket"));
			assertEquals(getUrl.fields.get("deviceuid"), setName.fields.get("deviceuid"));
		} finally {
			program.server.stop();
		}
	}

}
