/*
 * Keeps the app's one current User and refreshes it from server JSON. updateUser saves a few
 * numeric fields, then parses the new JSON with a Gson that has custom deserializers for rosters,
 * daily tasks, connection info and raw JSONObjects. It merges the old and new users through
 * UserUpdater, then compares the saved values with the new ones to decide which leaderboard scores
 * and level achievements to push. Each accepted update also reschedules local notifications,
 * refreshes the account graph, tags crash reports and posts bus events. reset() discards the user
 * together with the session flags and Facebook friend lists.
 */
package com.fennenex.data.user;

import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.model.OldUserValues;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.facebook.FacebookUser;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.deepcopy.DeepCopy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
	private static UserManager instance;
	private Gson gson;
	/**
	 * Static, so the constructor and reset() replace the user seen through every instance.
	 */
	private static User user;
	/**
	 * Sticky: once any update reports the user was spied, this stays true until reset().
	 */
	private boolean hasBeenSpied;
	/**
	 * Starts true and changes only through its setter.
	 */
	private boolean hasToSeeLowEnergy = true;
	private boolean isFirstLogin = false;
	
	private List<FacebookUser> facebookFriends = new ArrayList<>();
	private SparseArray<FacebookFriend> facebookInGameFriends = new SparseArray<>();
	
	private UserManager(){
		user = new User();
		gson = new GsonBuilder()
				.registerTypeAdapter(Roster.class, new JsonDeserializer<Roster>() {
					@Override
					public Roster deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						// On a JSON error the roster keeps whatever footballers were parsed before
						// the failure, possibly none.
						List<Footballer> footballers = new ArrayList<Footballer>();
						try{
							JSONArray jFootballers = new JSONArray(json.toString());
							Gson gsonFootballer = new GsonBuilder().create();

							for(int i = 0; i < Data.getInstance(jFootballers).toJSONArray().length(); i++){
								JSONObject jFootballer = jFootballers.optJSONObject(i);
								// Each entry is parsed by a plain Gson without these adapters, so
								// nested fields use Gson's default mapping.
								Footballer footballer = gsonFootballer.fromJson(Data.getInstance(jFootballer).toJSONObject().toString(), Footballer.class);
								footballers.add(footballer);
							}

						}catch(JSONException e){
							e.printStackTrace();
						}
						Roster roster = new Roster(footballers);
						return roster;
					}
				})
				.registerTypeAdapter(DailyTasks.class, new JsonDeserializer<DailyTasks>() {
					@Override
					public DailyTasks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						// Returned as is if the JSON cannot be read; otherwise replaced by the
						// parsed tasks.
						DailyTasks dailyTasks = new DailyTasksImpl();
						try{
							JSONObject jDailyTasks = new JSONObject(json.toString());
							dailyTasks = DailyTasksImpl.newInstance(jDailyTasks);

						}catch(JSONException e){
							e.printStackTrace();
						}
						return dailyTasks;
					}
				})
				.registerTypeAdapter(UserConnectionInfo.class, new JsonDeserializer<UserConnectionInfo>() {
					@Override
					public UserConnectionInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						// Stays null when the JSON cannot be parsed, so the user may end up with a
						// null connection info.
						UserConnectionInfo userConnectionInfo = null;
						try{
							JSONObject jConnectionInfo = new JSONObject(json.toString());
							userConnectionInfo = new UserConnectionInfo(jConnectionInfo);
						}catch(JSONException e){
							e.printStackTrace();
						}
						return userConnectionInfo;
					}
				})
				.registerTypeAdapter(JSONObject.class, new JsonDeserializer<JSONObject>() {
					@Override
					public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						// Falls back to an empty object rather than null on a parse error.
						JSONObject jsonObject = new JSONObject();
						try{
							jsonObject = new JSONObject(json.toString());
						}catch(JSONException e){
							e.printStackTrace();
						}
						return jsonObject;
					}
				})
				.create();
	}

	/**
	 * Created lazily on the first call; later calls return the same object until reset() swaps it.
	 */
	public static UserManager getInstance() {
		if(instance == null)
			instance = new UserManager();
		return instance;
	}

	public User getUser() {
		return user;
	}

	public void updateUser(JSONObject jUser){
		// An empty payload is ignored entirely: no parse, no events, no notifications.
		if(Data.getInstance(jUser).toJSONObject().length() != 0){
			//Guardamos los datos anteriores
			OldUserValues oldUserValues = new OldUserValues();
			oldUserValues.setOldCash((Long) DeepCopy.copy(user.getCash()));
			oldUserValues.setOldCoins((Integer) DeepCopy.copy(user.getCoins()));
			oldUserValues.setOldEnergy((Integer) DeepCopy.copy(user.getEnergy()));
			oldUserValues.setOldLevel((Integer) DeepCopy.copy(user.getLevel()));
			oldUserValues.setOldTeamValue((Integer) DeepCopy.copy(user.getTeamValue()));
			oldUserValues.setOldExperience((Integer) DeepCopy.copy(user.getExperience()));

			// The previous user is kept so UserUpdater can combine it with the freshly parsed one.
			User oldUser = user;
			user = gson.fromJson(Data.getInstance(jUser).toJSONObject().toString(), User.class);

			UserUpdater userUpdater = new UserUpdater(oldUser, user);
			user = userUpdater.getMixedUser();

			// Must be set before the leaderboard and achievement checks, which read these saved
			// values back through getOldUserValues and compare them with the new ones.
			user.setOldUserValues(oldUserValues);

			// For example, old experience 120 and new 150 submits 150; equal values submit
			// nothing.
			updateExperienceLeaderboard();
			updateTeamValueLeaderboard();
			updateLevelAchievements();
			scheduleNotifications();
			UsuarioGraph.getInstance().updateFtbGraph();
			Crashlytics.setString("userId", Config.config_id_servidor + ":" + user.getId());
			Crashlytics.setString("userName", user.getName());
			Crashlytics.setString("userEmail", user.getEmail());

			EventBus.getDefault().post(new UpdateInitHeaderTimer());
			EventBus.getDefault().post(new OnUserUpdate());
			// The OR keeps an earlier true even if this payload reports false.
			hasBeenSpied = hasBeenSpied | user.hasBeenSpied();
		}
	}

	public void scheduleNotifications() {
		scheduleEnergyNotification();
		scheduleNoEntryNotification();
	}

	/**
	 * Posts three notifications, for times 1 to 3, keyed "5#1", "5#2" and "5#3", each due
	 * getTimeToEnter(time) seconds from now.
	 */
	private void scheduleNoEntryNotification() {
		for (int time=1; time<=3; time++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, user.getTimeToEnter(time));
			String message = Lang.get("notif_push", String.format("dias_sin_entrar_%s", time));
			String key = String.format("%s#%s", 5, ""+time);
			UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(key, calendar, message);
			EventBus.getDefault().post(updateUserNotifications);
		}
	}

	private void scheduleEnergyNotification() {
		Calendar calendar = Calendar.getInstance();
		// Whole minutes for all but the last missing energy point, plus the seconds left on the
		// current countdown; max 10, energy 7 and countdown 45 give 2*60+45 = 165 seconds.
		int secs = (user.getMaxEnergy()-user.getEnergy()-1) * 60
			+ user.getEnergyCountdown();
		calendar.add(Calendar.SECOND, secs);
		// At full energy, e.g. max 10, energy 10, countdown 0, secs is -60 and nothing is posted.
		if(secs > 0) {
			UpdateUserNotifications updateUserNotifications = new
					UpdateUserNotifications("3#"+user.getId(), calendar, Lang.get("notif_push", "energia_ok"));
			EventBus.getDefault().post(updateUserNotifications);
		}
	}

	private void updateLevelAchievements(){
		if(user.getOldUserValues().getOldLevel() != user.getLevel())
			GPSAchievements.syncUserLevelAchievements();
	}

	private void updateTeamValueLeaderboard() {
		if(user.getOldUserValues().getOldTeamValue() != user.getTeamValue())
			PlayGames.getInstance().submitLeaderboardScore(user.getTeamValue(), Config.config_leaderboard_teamvalue_id);
	}

	private void updateExperienceLeaderboard() {
		if(user.getOldUserValues().getOldExperience() != user.getExperience())
			PlayGames.getInstance().submitLeaderboardScore(user.getExperience(), Config.config_leaderboard_experience_id);
	}

	/**
	 * The new manager's constructor also replaces the static user, so flags, friend lists and user
	 * data all return to their defaults.
	 */
	public void reset(){
		instance = new UserManager();
	}

	public Gson getGson() {
		return gson;
	}

	public List<FacebookUser> getFacebookFriends() {
		return facebookFriends;
	}

	public void setFacebookFriends(List<FacebookUser> facebookFriends) {
		this.facebookFriends = facebookFriends;
	}

	public boolean hasBeenSpied() {
		return hasBeenSpied;
	}

	public SparseArray<FacebookFriend> getFacebookInGameFriends() {
		return facebookInGameFriends;
	}

	public void setFacebookInGameFriends(SparseArray<FacebookFriend> facebookInGameFriends) {
		this.facebookInGameFriends = facebookInGameFriends;
	}
	
	/**
	 * True only while the roster holds fewer footballers than the user's maximum.
	 */
	public boolean hasFreeGapsInRoster() {
		return user.getRoster().getAllFootballers().size() < user.getMaxRosterFootballers();
	}

	public boolean hasToSeeLowEnergy() {
		return hasToSeeLowEnergy;
	}

	public void setHasToSeeLowEnergy(boolean hasToSeeLowEnergy) {
		this.hasToSeeLowEnergy = hasToSeeLowEnergy;
	}

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean firstLogin) {
		// Latches: once true it cannot be set back to false except through reset().
		if (!this.isFirstLogin) this.isFirstLogin = firstLogin;
	}
}
