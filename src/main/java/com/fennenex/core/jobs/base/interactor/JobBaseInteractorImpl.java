/*
 * Checks, for up to two jobs of a JobsManager, whether every player assigned to a job can take
 * part, using the current user's roster fetched once in the constructor. A called-up player needs
 * an idle substitute of the same position who is not in the job, and each substitution found is
 * recorded on the job with addChange. Any other player must be IDLE. If any player fails these
 * checks, the job is locked.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

import java.util.List;

public abstract class JobBaseInteractorImpl extends InteractorImpl {

    private Roster roster;

    public JobBaseInteractorImpl(){
        roster = UserManager.getInstance().getUser().getRoster();
    }

    protected void updateJobsPlayers(JobsManager jobsManager) {

        // Only jobs ONE and TWO are looked at: a count of 0 updates nothing, 1 updates only ONE,
        // and 2 or more updates both.
        int jobsCount = jobsManager.getJobsCount();
        if(jobsCount >= 1){
            updateJobPlayers(jobsManager.getJob(JobType.ONE));
        }
        if(jobsCount >= 2) {
            updateJobPlayers(jobsManager.getJob(JobType.TWO));
        }
    }

    private void updateJobPlayers(Job job) {

        if(job != null){
            boolean isJobAvailable = true; //boolean and (&) for calculate at the end is job is available
            List<Integer> players = job.getPlayers();

            // These are the job's own players; removing them from the candidates below stops one
            // job member from being chosen as another member's substitute.
            List<Footballer> notValidFootballersToChange = roster.getFootballersById(players); // Get all players in one job that can't be changed in other job

            for(int i = 0; i < players.size(); i++){

                int footballerId = players.get(i);
                Footballer footballer = roster.getFootballerById(footballerId);
                // The non-short-circuit &= still calls canPlayerWorks for every player after one
                // has failed, so substitutions are still added for later called-up players.
                isJobAvailable &= canPlayerWorks(job, footballer, notValidFootballersToChange);
            }
            job.setLock(!isJobAvailable);
        }
    }

    /**
     * Example: players [7, 9]; 7 is called up and idle teammate 12 of the same position is outside
     * the job, so change 7→12 is added; 9 is not called up and not IDLE, so this returns false and
     * the job gets locked.
     */
    private boolean canPlayerWorks(Job job, Footballer footballer, List<Footballer> notValidFootballersToChange) {

        boolean canWork = true;
        boolean isInLineUp = footballer.isCalledUp();
        if(isInLineUp){
            List<Footballer> footballersWithSamePosition = roster.getFootballersByPosition(footballer.getPositionType());
            footballersWithSamePosition.removeAll(notValidFootballersToChange);

            if(footballersWithSamePosition.size() > 0){

                List<Integer> playerToBeSustituted = job.getPlayersToBeSustituted();
                Footballer sustituteFootballer = getSustitutePlayer(playerToBeSustituted, footballersWithSamePosition);
                if(sustituteFootballer != null){
                    job.addChange(footballer.getId(), sustituteFootballer.getId());
                } else {
                    canWork = false;
                }
            } else {
                canWork = false;
            }
        } else if (StatusType.IDLE != footballer.getStatusType()){
            canWork = false;
        }

        return canWork;
    }

    /**
     * Returns the first IDLE candidate, in list order, whose id is not already in
     * playersToBeSustituted, or null when none qualifies.
     */
    private Footballer getSustitutePlayer(List<Integer> playersToBeSustituted, List<Footballer> footballersInPosition) {

        Footballer footballer = null;
        for(Footballer f : footballersInPosition){
            boolean isIdle = StatusType.IDLE == f.getStatusType();
            if(isIdle && !playersToBeSustituted.contains(f.getId())){
                footballer = f;
                break;
            }
        }
        return footballer;
    }
}
