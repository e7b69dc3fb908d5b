/*
 * Indexes one list of footballers several ways at once: by id, by position and by status, plus the
 * highest-level and highest-valued footballer and a count of called-up players per line. Both the
 * constructor and reindexAndWait go through initialize, which resets every index, feeds each
 * footballer through all the indexers in one pass, and then posts an improvement event on the
 * EventBus. changeStatus moves one footballer between status buckets without rebuilding anything
 * else. getAllFootballers and getTactic return the internal list and array themselves.
 */
package com.fennenex.data.roster;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.deepcopy.DeepCopy;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Roster implements Serializable
{
	private static final long serialVersionUID = -570859276097395144L;

	private Map<PositionType, FootballersCollection> positionCollection;
	private Map<StatusType, FootballersCollection> statusCollection;
	private FootballersCollection idCollection;
	
	private Footballer maxLevelFootballer;
	private Footballer maxPlayerValueFootballer;
	
	private List<Footballer> footballers;
	
	/**
	 * Called-up counts per line: index 0 for defenders, 1 for midfielders, 2 for forwards; other
	 * positions are not counted.
	 */
	private int[] tactic;
	
	public Roster(List<Footballer> footballers){
		initialize(footballers);
	}
	
	private void initialize(List<Footballer> footballers){
		initializeVariables();
		
		// Keeps the caller's list itself, not a copy, replacing the empty list made in
		// initializeVariables.
		this.footballers = footballers;
		
		for(Footballer footballer : footballers){
			indexById(footballer);
			indexByPosition(footballer);
			indexByStatus(footballer);
			indexByMaxLevel(footballer);
			indexByMaxPlayerValue(footballer);
			updateTactic(footballer);
		}
		
		// Runs after the loop because it reads the IMPROVING bucket, which is complete only once
		// every footballer is indexed.
		checkForPlayersImproving();
	}
	
	private void updateTactic(Footballer footballer) {
		// Example: three called-up defenders, four midfielders and three forwards leave tactic as
		// {3, 4, 3}; footballers who are not called up are skipped.
		if(footballer.isCalledUp())
			switch(footballer.getPositionType()){
				case DEFENSE:
					tactic[0]++;
					break;
				case MIDFIELDER:
					tactic[1]++;
					break;
				case FORWARD:
					tactic[2]++;
					break;
				default:
					break;
			}
	}

	/**
	 * Creates an empty collection for every PositionType and StatusType value, so looking up any
	 * enum key afterwards finds a collection.
	 */
	private void initializeVariables() {
		footballers = new ArrayList<Footballer>();
		idCollection = new FootballersCollection();
		positionCollection = new HashMap<PositionType, FootballersCollection>();
		tactic = new int[3];
		
		for(PositionType positionType : PositionType.values())
			positionCollection.put(positionType, new FootballersCollection());
		
		statusCollection = new HashMap<StatusType, FootballersCollection>();
		for(StatusType statusType : StatusType.values())
			statusCollection.put(statusType, new FootballersCollection());
	}

	/**
	 * Strict less-than keeps the first footballer seen when values tie; with values 5, 8, 8 the
	 * first footballer valued 8 is kept.
	 */
	private void indexByMaxPlayerValue(Footballer footballer) {
		if(maxPlayerValueFootballer == null)
			maxPlayerValueFootballer = footballer;
		else if(maxPlayerValueFootballer.getPlayerValue() < footballer.getPlayerValue())
			maxPlayerValueFootballer = footballer;
	}

	/**
	 * Ties keep the earlier footballer, as with player value.
	 */
	private void indexByMaxLevel(Footballer footballer) {
		if(maxLevelFootballer == null)
			maxLevelFootballer = footballer;
		else if(maxLevelFootballer.getLevel() < footballer.getLevel())
			maxLevelFootballer = footballer;
	}

	private void indexByStatus(Footballer footballer) {
		StatusType statusType = footballer.getStatusType();
		FootballersCollection statusFootballers = null;

		// Every enum value is already present, so the else branch only matters for a key outside
		// that set, such as a null status.
		if(statusCollection.containsKey(statusType))
			statusFootballers = statusCollection.get(statusType);
		else
			statusFootballers = new FootballersCollection();
		
		statusFootballers.put(footballer.getId(), footballer);
		statusCollection.put(statusType, statusFootballers);
	}

	private void indexByPosition(Footballer footballer) {
		PositionType positionType = footballer.getPositionType();
		FootballersCollection positionFootballers = null;

		if(positionCollection.containsKey(positionType))
			positionFootballers = positionCollection.get(positionType);
		else
			positionFootballers = new FootballersCollection();
		
		positionFootballers.put(footballer.getId(), footballer);
		positionCollection.put(positionType, positionFootballers);
	}

	private void indexById(Footballer footballer) {
		idCollection.put(footballer.getId(), footballer);
	}
	
	public void checkForPlayersImproving(){
		// Exactly one event is posted per call: the improving footballer with the lowest id if any
		// exist, otherwise a finished event.
		FootballersCollection improvingFootballers= statusCollection.get(StatusType.IMPROVING);
		
		if(improvingFootballers.size() > 0){
			int footballerKey = improvingFootballers.keyAt(0);
			Footballer footballer = improvingFootballers.get(footballerKey);
			EventBus.getDefault().post(new PlayerStartedImproving(footballer));
		} else { 
			EventBus.getDefault().post(new PlayerFinishedImproving());
		}
	}
	
	/**
	 * Builds a new list on each call, ordered by ascending footballer id.
	 */
	public List<Footballer> getFootballersByStatus(StatusType statusType){
		FootballersCollection footballersCollection = statusCollection.get(statusType);
		return footballersCollection.getAsList();
	}
	
	public Footballer getMaxLevelFootballer(){
		return maxLevelFootballer;
	}
	
	public int getFootballersCount(){
		return idCollection.size();
	}
	
	/**
	 * The limit comes from the current user, not from this roster.
	 */
	public int getMaxNumberOfFootballersInRoster(){
		return UserManager.getInstance().getUser().getMaxRosterFootballers();
	}
	
	public Footballer getMaxPlayerValueFootballer(){
		return maxPlayerValueFootballer;
	}
	
	public List<Footballer> getFootballersByPosition(PositionType positionType){
		FootballersCollection footballersCollection = positionCollection.get(positionType);
		return footballersCollection.getAsList();
	}
	
	public List<Footballer> getAllFootballers(){
		return footballers;
	}
	
	/**
	 * Returns null when the id is not in the roster.
	 */
	public Footballer getFootballerById(int id){
		Footballer footballer = idCollection.get(id);
		return footballer;
	}
	
	/**
	 * Ids not in the roster are dropped, so the result can be shorter than the input; the order
	 * follows playerIds.
	 */
	public List<Footballer> getFootballersById(List<Integer> playerIds){
		List<Footballer> requestedFootballers = new ArrayList<Footballer>();
		
		for(Integer playerId : playerIds){
			Footballer footballer = idCollection.get(playerId);
			if(footballer != null)
				requestedFootballers.add(footballer);
		}
		
		return requestedFootballers;
	}
	
	/**
	 * The id must already be in the roster. The old status is read from the stored footballer, not
	 * from the argument, so an updated object whose status already changed still gets removed from
	 * the right bucket. Only the status index changes; the list, the id and position indexes, and
	 * tactic stay as they were.
	 */
	public void changeStatus(Footballer footballer, StatusType statusType){
		StatusType oldStatusType = idCollection.get(footballer.getId()).getStatusType();
		statusCollection.get(oldStatusType).remove(footballer.getId());
		statusCollection.get(statusType).put(footballer.getId(), footballer);
	}
	
	/**
	 * Rebuilds every index from deep copies of the current footballers, so the new indexes hold
	 * objects separate from any handed out before; this also posts the improvement event again.
	 */
	public void reindexAndWait(){
		List<Footballer> updatedFootballers = new ArrayList<Footballer>();
		
		for(Footballer footballer : this.footballers){
			Footballer updatedFootballer = (Footballer) DeepCopy.copy(footballer);
			updatedFootballers.add(updatedFootballer);
		}
		
		initialize(updatedFootballers);
	}
	
	public int[] getTactic(){
		return tactic;
	}
}
