package com.fennenex.start;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class ScenarioTest {

	@Test
	public void levelSixPlayerSeesTheLeagueBanner() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 5000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			ShopTest.dump(program);
			assertTrue(main.findViewById(R.id.league_banner).isShown());
		} finally {
			program.server.stop();
		}
	}
}
