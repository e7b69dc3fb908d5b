/*
 * Robolectric tests for MatchesInfoParser on an answer with a Players object. updatedAt becomes
 * the last update, and the matchesInfo string is parsed as nested JSON when it can be. A string
 * that is not JSON still gives the timestamp but no info.
 */
package com.fennenex.core.playerprofile.model;

import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchesInfoParserTest {

	@Test
	public void readsTheServersPlayersBlock() throws Exception {
		// matchesInfo is a JSON document stored as a string inside the JSON, hence the double
		// escaping.
		JSONObject answer = new JSONObject("{\"Players\":{\"updatedAt\":1700000000,"
				+ "\"matchesInfo\":\"{\\\"7\\\":{\\\"goals\\\":3}}\"}}");

		MatchesInfo info = new MatchesInfoParser(answer).obtainMatchesInfo();

		assertEquals(1700000000L, info.getLastUpdate());
		assertTrue(info.hasInfo());
		// The nested object is reachable by its key, which shows the string was parsed rather than
		// kept as text.
		assertEquals(3, info.getMatchesInfo().getJSONObject("7").getInt("goals"));
	}

	@Test
	public void keepsNoInfoWhenMatchesInfoIsNotJson() throws Exception {
		JSONObject answer = new JSONObject("{\"Players\":{\"updatedAt\":5,\"matchesInfo\":\"none\"}}");

		MatchesInfo info = new MatchesInfoParser(answer).obtainMatchesInfo();

		assertEquals(5L, info.getLastUpdate());
		assertFalse(info.hasInfo());
	}
}
