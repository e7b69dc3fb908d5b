package com.fennenex.core.tutorial;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TutorialManager {

    private int sequencePointer;
    private List<Sequence> sequences;
    private boolean hasTutorialLayer;
    private static TutorialManager instance;
    private AgentInfo agentInfo = new AgentInfo();
    private boolean hasSkippedBefore = false;
    private int sprintOpponentsPlayed;
    private int tournamentRoundPlayed;

    private TutorialManager(){
        hasTutorialLayer = false;
        delete();
    }

    public static TutorialManager getInstance(){
        if(instance == null){
            instance = new TutorialManager();
        }
        return instance;
    }

    public CommonFragment getTutorialFragment(){
        Sequence currentSequence = getFirstUndoneSequence();
        if(currentSequence == null){
            currentSequence = getCurrentSequence();
        }
        SequenceType sequenceType = currentSequence.getType();
        TutorialFactory factory = new TutorialFactory(sequenceType);
        return factory.getTutorialFragment();
    }

    private Sequence getFirstUndoneSequence() {
        int aux = 0;
        Sequence tmp = null;
        int level = UserManager.getInstance().getUser().getLevel();

        for (Sequence sequence:
             sequences) {
            if(!sequence.isDone() && level >= sequence.getMinLevel()){
                tmp = sequence;
                break;
            }
            aux++;
        }

        if(tmp != null){
            sequencePointer = aux;
        }

        return tmp;
    }

    public CommonFragment getTutorialFragment(SequenceType sequenceType){
        TutorialFactory factory = new TutorialFactory(sequenceType);
        return factory.getUnlockedFragment();
    }

    public void init(final JSONArray jTutorial){
        delete();
        parseTutorial(jTutorial);
    }

    public void clear() {
        instance = null;
    }

    public Sequence getCurrentSequence(){
        return sequences.get(sequencePointer);
    }

    private void parseTutorial(final JSONArray jTutorial){

        sequencePointer = -1;

        for (int i = 0; i < Data.getInstance(jTutorial).toJSONArray().length(); i++) {

            JSONObject jSequence = Data.getInstance(jTutorial).getJSONObject(i).toJSONObject();

            Sequence sequence = new Sequence(jSequence);
            sequences.add(sequence);

            if (!(sequencePointer >= 0) && !sequence.isDone()) {
                sequencePointer = i;
            }

        }

    }

    private void delete(){
        sequences = new ArrayList<Sequence>();
    }

    public boolean hasSequences(){
        return sequences.size() > 0;
    }

    public boolean hasSequence(SequenceType type){
        //si estamos dentro del rango
        boolean pIsInside = sequencePointer >= 0 && sequencePointer < sequences.size();
        if(pIsInside){
            Sequence sequence = sequences.get(sequencePointer);
            if(sequence == null){
                return false;
            }
            else if(sequence.getType() == type){
                return true;
            }
        }

        return false;
    }

    private boolean hasSequence(int pointer){
        //Si tenemos datos.
        boolean tengoDatos = sequences.size() > 0;
        //si estamos dentro del rango
        boolean pIsInside = pointer >= 0 && pointer < sequences.size();
        if(tengoDatos && pIsInside){
            Sequence sequence = sequences.get(pointer);
            if(sequence == null){
                return false;
            }

            return true;
        }

        return false;
    }

    public boolean hasUndoneSequence() {
        int user_level = UserManager.getInstance().getUser().getLevel();

        for (int i=sequencePointer; hasSequence(i); i++){
            Sequence tmp = sequences.get(i);
            if(!tmp.isDone() && user_level >= tmp.getMinLevel()){
                return true;
            }
        }

        return false;
    }

    public boolean hasUndoneSequence(SequenceType type) {
        for (int i=0; hasSequence(i); i++){
            Sequence tmp = sequences.get(i);

            if(!tmp.isDone() && tmp.getType() == type){
                return true;
            }
        }

        return false;
    }

    public boolean hasSkippedBefore() {
        return hasSkippedBefore;
    }

    public void setTutorialSkipped() {
        hasSkippedBefore = true;
    }

    public void moveToNextSequence() {
        int auxPointer = sequencePointer + 1;

        while(hasSequence(auxPointer) && sequences.get(auxPointer).isDone()){
            auxPointer++;
        }

        sequencePointer = auxPointer;

    }

    public void moveToSequence(SequenceType sequence) {
        int pointer = 0;

        while(hasSequence(pointer) && sequences.get(pointer).getType() != sequence){
            pointer++;
        }

        if(hasSequence(pointer) && sequences.get(pointer).getType() == sequence){
            sequencePointer = pointer;
        }
    }

    public synchronized void setLayerFlag() {
        hasTutorialLayer = true;
    }

    public synchronized void clearLayerFlag() {
        hasTutorialLayer = false;
    }

    public synchronized boolean hasLayerOnScreen(){
        return hasTutorialLayer;
    }

    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    public int getSprintOpponentsPlayed() {
        return sprintOpponentsPlayed;
    }

    public void setSprintOpponentsPlayed(int sprintOpponentsPlayed) {
        this.sprintOpponentsPlayed = sprintOpponentsPlayed;
    }

    public int getTournamentRoundPlayed() {
        return tournamentRoundPlayed;
    }

    public void incrementTournamentRoundPlayed() {
        tournamentRoundPlayed++;
    }
}
