/*
 * Drives the job preview screen: it fills a view with the job's texts, background, employee image,
 * up to three players, up to two bonus cards and an optional rewarded-video button. When the job
 * needs player substitutions, the OK button works in two steps: the first click switches to a
 * confirmation layout with up to three change rows, and the second saves the roster through
 * ChangeAndSavePlayers, whose onRosterSaved callback then runs DoJob. Without substitutions the
 * first click runs DoJob directly, and onDoingJob schedules the completion notification and leaves
 * the screen. The video path loads an ad, registers the reward in onReward, and
 * onJobRegisterOptinVideoReward repaints the rewarded bonus with its raised value.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import android.graphics.Color;
import android.util.SparseArray;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayers;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayersImpl;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoReward;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Equipment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * The presenter passes itself as the callback to each interactor and to the video loader, so every
 * asynchronous result comes back into one of the overridden callback methods below.
 */
public class JobPreviewPresenterImpl extends BasePresenterImpl implements JobPreviewPresenter, ChangeAndSavePlayers.Callback
        , DoJob.Callback, VideoCallback, JobRegisterOptinVideoReward.Callback {

    private EmployeeManager employeeManager;
    private JobPreviewView view;
    private Job job;
    /**
     * Stays false until switchToChanges runs; onOkClick reads it to decide whether a click shows
     * the changes or saves them.
     */
    private boolean isChangingPlayers;
    /**
     * Fetched once at construction; every player and substitute lookup on this screen resolves ids
     * against this roster.
     */
    private Roster roster;
    /**
     * Set in initialize before loadResources and the bonus loaders run, because both paint with
     * it.
     */
    private int personalizedColor;
    /**
     * These three fields are filled only by configureVideoRewardButton. If ad capping hides the
     * button, they keep their defaults of false, false and null.
     */
    private boolean hasEquipments;
    private boolean hasCash;
    /**
     * The bonus chosen for the video reward. configureVideoRewardButton reads it to build the
     * button text, and onJobRegisterOptinVideoReward reads it to compute the raised value.
     */
    private BonusData bonusData;

    public JobPreviewPresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
        isChangingPlayers = false;
        roster = UserManager.getInstance().getUser().getRoster();

        //Videoreward
        hasEquipments = false;
        hasCash = false;
        bonusData = null;
    }

    @Override
    public void initialize() {
        // The view is only available from here, so any callback arriving before initialize would
        // dereference a null view. personalizedColor must be set before loadResources and
        // loadBonus, which both use it.
        view = (JobPreviewView) super.view;
        personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());
        loadTexts();
        loadResources();
        loadPlayers();
        loadBonus();
    }

    /**
     * Shows at most the first two bonuses; extra entries are ignored and an empty list shows no
     * card. The local list shadows the bonusData field.
     */
    private void loadBonus() {

        List<BonusData> bonusData    = job.getBonus();

        int             bonusDataListCount = bonusData.size();

        if(bonusDataListCount >= 1){
            loadBonusOne();
        }

        if(bonusDataListCount >= 2){
            loadBonusTwo();
        }
    }

    /**
     * Each inflate call adds one card, which is then filled at the same index. For example, with
     * bonuses [cash (type 2), equipment (type 4)], card 0 uses the generic layout and card 1 uses
     * the equipment layout.
     */
    private void loadBonusTwo() {

        BonusData bonusData2 = job.getBonus().get(1);

        // Type 4 is an equipment bonus
        if(4 == bonusData2.getType()){
            view.inflateBonusEquipment();
            loadEquipmentBonus(1);
        }else{
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(1);
        }
    }

    /**
     * Same type split as loadBonusTwo, applied to the first entry.
     */
    private void loadBonusOne() {
        BonusData bonusData0 = job.getBonus().get(0);

        if(4 == bonusData0.getType()){
            view.inflateBonusEquipment();
            loadEquipmentBonus(0);
        }else{
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(0);
        }
    }

    /**
     * The plus sign is hidden on the first card and shown on the second, so two cards read as "A +
     * B".
     */
    private void loadNotEquipmentBonus(int index) {
        if(0 == index){
            view.hideBonusNotEquipmentPlus(index);
        }else{
            view.showBonusNotEquipmentPlus(index);
        }

        BonusData bonusData = job.getBonus().get(index);

        // The numeric amount is carried in the bonus name and parsed as an int. For example,
        // "15000" is passed through Functions.formatNumber, and a non-numeric name throws
        // NumberFormatException.
        view.setNotEquipmentValue(index, Functions.formatNumber(Integer.parseInt(bonusData.getName())));
        view.setNotEquipmentImage(index, bonusData.getImageUri());
    }

    /**
     * The equipment card shows image, name, team value, matches and position, with the team value
     * in the personalized color.
     */
    private void loadEquipmentBonus(int index) {
        if(0 == index){
            view.hideBonusEquipmentPlus(index);
        }else{
            view.showBonusEquipmentPlus(index);
        }

        // Type-4 entries must be Equipment instances; any other BonusData here throws
        // ClassCastException.
        Equipment bonusData = (Equipment) job.getBonus().get(index);

        view.setEquipmentImage(index, bonusData.getImageUri());
        view.setEquipmentName(index, bonusData.getName());
        view.setEquipmentTeamValue(index, "+" + Functions.formatNumber(bonusData.getTeamValue()));
        view.setEquipmentTeamValueColor(index, personalizedColor);
        // For example, 5 matches becomes "+5 " followed by the localized word for matches.
        view.setEquipmentMatchesCount(index, "+" + Functions.formatNumber(bonusData.getMatchesCount()) + " " + Lang.get("comun", "partidos"));
        view.setEquipmentPositionImage(index, Functions.getIdImgPosJugador(bonusData.getPosition()));
    }

    private void loadPlayers() {
        // All three slots are hidden first, so slots beyond the player count stay hidden. Players
        // beyond the third are not shown.
        hideAllPlayers();

        int playersCount = job.getPlayers().size();

        if(playersCount >= 1){
            loadPlayerOne();
        }

        if(playersCount >= 2){
            loadPlayerTwo();
        }

        if(playersCount >= 3){
            loadPlayerThree();
        }
    }

    /**
     * Resolves the third player id through the roster, then chains planet id, Planet, image name
     * and cached image id to get the planet badge.
     */
    private void loadPlayerThree() {
        view.showPlayerThree();

        // Throws if the roster has no footballer for this id, because the result is dereferenced
        // right away.
        Footballer playerThree = roster.getFootballerById(job.getPlayers().get(2));
        view.setPlayerThreeImage(playerThree);
        view.setPlayerThreeName(playerThree.getNickname());

        Planet planet = Config.planetsManager.getPlanet(playerThree.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setPlayerThreePlanetImage(planetImageId);
    }

    /**
     * Same lookup chain as loadPlayerThree, for list index 1.
     */
    private void loadPlayerTwo() {
        view.showPlayerTwo();

        Footballer playerTwo = roster.getFootballerById(job.getPlayers().get(1));
        view.setPlayerTwoImage(playerTwo);
        view.setPlayerTwoName(playerTwo.getNickname());

        Planet planet = Config.planetsManager.getPlanet(playerTwo.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setPlayerTwoPlanetImage(planetImageId);

    }

    /**
     * Same lookup chain as loadPlayerThree, for list index 0.
     */
    private void loadPlayerOne() {
        view.showPlayerOne();

        Footballer playerOne = roster.getFootballerById(job.getPlayers().get(0));
        view.setPlayerOneImage(playerOne);
        view.setPlayerOneName(playerOne.getNickname());

        Planet planet = Config.planetsManager.getPlanet(playerOne.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setPlayerOnePlanetImage(planetImageId);
    }

    private void hideAllPlayers(){
        view.hidePlayerOne();
        view.hidePlayerTwo();
        view.hidePlayerThree();
    }

    /**
     * Runs after loadTexts. The video button setup here may replace the video reward text that
     * loadTexts left untouched.
     */
    private void loadResources(){
        loadEmployeeImage();
        loadBackground();
        loadVideoRewardButton();
        view.setCloseBarColor(personalizedColor);
        view.setDurationValueTextColor(personalizedColor);
        view.setCancelButtonTint();
        view.setOkButtonTint();
    }

    private void loadVideoRewardButton() {
        // Ad capping for the JOBS location decides visibility; the reward fields are only computed
        // when a video is allowed.
        if(!AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS)){
            view.hideWatchVideoRewardButton();
        }else{
            configureVideoRewardButton();
        }
    }

    /**
     * Picks which bonus the video boosts. The first equipment entry wins and stops the loop, while
     * each cash entry overwrites bonusData, so the last cash entry is kept when no equipment
     * follows. For example, [cash, equipment] sets both flags, and the equipment branch is taken
     * because it is checked first.
     */
    private void configureVideoRewardButton() {

        view.showWatchVideoRewardButton();

        // Type 4 is equipment, type 2 is cash
        for(BonusData bonusData : job.getBonus()){
            if(bonusData.getType() == 4){
                hasEquipments   = true;
                this.bonusData  = bonusData;
                break;
            }else if(bonusData.getType() == 2){
                this.bonusData  = bonusData;
                hasCash         = true;
            }
        }

        // With neither equipment nor cash there is nothing to boost, so the button shown above is
        // hidden again.
        if(!hasEquipments && !hasCash){
            view.hideWatchVideoRewardButton();
        }else if(hasEquipments){
            Equipment equipment = (Equipment) bonusData;
            // extraMatches is matchesCount times the configured jobs percentage, rounded. For
            // example, 10 matches at 0.5 gives 5, and 5 replaces "$$$" in the text.
            int extraMatches = Math.round(equipment.getMatchesCount() * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getJobs().getExtraBonusPct());
            view.setWatchVideoRewardText(Lang.get("video_reward", "extra_matches").replace("$$$", String.valueOf(extraMatches)));
            view.hideWatchVideoRewardTimeImage();
            view.showWatchVideoRewardEquipmentImage();
            view.setWatchVideoRewardEquipmentImage(equipment.getImageUri());
        }else{
            // The cash amount is parsed from the bonus name as a float. For example, "2000" at
            // 0.25 rounds to 500, which is then formatted.
            String extraCash = Functions.formatNumber(Math.round(Float.parseFloat(bonusData.getName()) * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getJobs().getExtraCashPct()));
            view.setWatchVideoRewardText(Lang.get("video_reward", "extra_cash").replace("$$$", extraCash));
            view.hideWatchVideoRewardTimeImage();
            view.showWatchVideoRewardEquipmentImage();
            view.setWatchVideoRewardEquipmentImage(bonusData.getImageUri());
        }
    }

    private void loadBackground(){
        // The CDN file name is built from the job's image id name, as "jobs_bg_<id>.jpg".
        String imageUrl = Config.cdn.getUrl("jobs_bg_" + job.getIdNameImage() + ".jpg");
        view.setBackgroundImage(imageUrl);
    }

    /**
     * The OK button label set here is replaced by switchToChanges when the substitution step is
     * shown.
     */
    private void loadTexts(){
        view.setJobTitle(job.getName());
        view.setDurationText(Lang.get("subasta", "duracion"));
        view.setPlayersText(Lang.get("comun", "jugadores"));
        view.setDurationValueText(Functions.getFormattedTextFromSecs(job.getDuration()));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "do_job"));
        view.setRewardText(Lang.get("comun", "recompensa"));
        view.setExtraBonusText(Lang.get("video_reward", "extra_bonus"));
        view.setWatchVideoText(Lang.get("video_reward", "ver_video"));
    }

    private void loadEmployeeImage(){
        // Always uses pose 1 of the finance employee's images.
        String imageUrl = employeeManager.getFinance().getImageUrlForPose(1);
        view.setEmployeeImage(imageUrl);
    }

    @Override
    public void onCloseBarClick() {
        // Closes only this preview; closePreviousFragments closes two.
        view.closeFragment();
    }

    @Override
    public void onOkClick() {
        // Three-way flow. If changes are needed but not yet shown, they are shown; if they are
        // already shown, they are saved and the job starts; with no changes, the job starts at
        // once. For example, two pending substitutions need two clicks.
        boolean hasToMakeChanges = job.getPlayersToBeSustituted().size() > 0;
        if(hasToMakeChanges && !isChangingPlayers){
            switchToChanges();
        }else if(hasToMakeChanges){
            makeChanges();
        }else{
            doJob();
        }
    }

    @Override
    public void onVideoRewardClick() {
        // The loading indicator is hidden again by onError or by the reward registration callback.
        view.showLoading();
        view.loadVideo(VideoLocation.JOBS, this);
    }

    /**
     * Saves every CALLED_UP footballer together with the job's change map; the result arrives in
     * onRosterSaved, which starts the job.
     */
    private void makeChanges() {
        view.showLoading();
        SparseArray<Integer> changes            = job.getChanges();
        // Reads the roster again from UserManager instead of using the roster field.
        List<Footballer>     footballersToSave  = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP);

        ChangeAndSavePlayers changeAndSavePlayers = new ChangeAndSavePlayersImpl();
        changeAndSavePlayers.execute(footballersToSave, changes, this);
    }

    /**
     * The job type identifies which job to start; the result arrives in onDoingJob.
     */
    private void doJob() {
        view.showLoading();
        DoJob doJob = new DoJobImpl();
        doJob.execute(job.getType(), this);
    }

    private void switchToChanges() {
        // Set before anything else so the next OK click goes to makeChanges instead of showing
        // this layout again.
        isChangingPlayers = true;
        view.setOkButtonText(Lang.get("comun", "confirmar"));
        view.hideBasicContainer();
        view.showChangesLayout();
        hideAllChangeRows();
        view.setChangeText(Lang.get("trabajos", "confirma_cambio_jugadores"));

        // Keys are lined-up player ids and values are substitute ids. SparseArray keeps keys in
        // ascending order, so with {12→40, 7→33} the first row shows 7→33. At most three changes
        // are displayed.
        SparseArray<Integer> changes = job.getChanges();

        int changesCount = changes.size();

        if(changesCount >= 1){
            int playerLinedUpId         = changes.keyAt(0);
            Integer sustitutePlayerId   = changes.get(playerLinedUpId);
            showFirstChange(playerLinedUpId, sustitutePlayerId);
        }

        if(changesCount >= 2){
            int playerLinedUpId         = changes.keyAt(1);
            Integer sustitutePlayerId   = changes.get(playerLinedUpId);
            showSecondChange(playerLinedUpId, sustitutePlayerId);
        }

        if(changesCount >= 3){
            int playerLinedUpId         = changes.keyAt(2);
            Integer sustitutePlayerId   = changes.get(playerLinedUpId);
            showThirdChange(playerLinedUpId, sustitutePlayerId);
        }
    }

    /**
     * Resolves both ids against the roster field, shows the row, then fills the lined-up and
     * substitute columns.
     */
    private void showThirdChange(int playerLinedUpId, Integer sustitutePlayerId) {

        Footballer linedUpPlayer    = roster.getFootballerById(playerLinedUpId);
        Footballer sustitutePlayer  = roster.getFootballerById(sustitutePlayerId);
        view.showThirdChangeRow();
        loadThirdChangeLinedUpPlayer(linedUpPlayer);
        loadThirdChangeSustitutePlayer(sustitutePlayer);
    }

    /**
     * Substitute columns hide the row icon while lined-up columns show it, which is how the two
     * sides differ visually.
     */
    private void loadThirdChangeSustitutePlayer(Footballer player) {
        view.setThirdChangeSustitutePlayer(player);
        view.setThirdChangeSustitutePositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setThirdChangeSustituteName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setThirdChangeSustitutePlayerValue(stringPlayerValue);
        view.hideThirdChangeSustituteIcon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setThirdChangeSustitutePlanetImage(planetImageId);

    }

    /**
     * Same fields as the substitute column, except that the icon is shown.
     */
    private void loadThirdChangeLinedUpPlayer(Footballer player) {
        view.setThirdChangeLinedUpPlayer(player);
        view.setThirdChangeLinedUpPositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setThirdChangeLinedUpName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setThirdChangeLinedUpPlayerValue(stringPlayerValue);
        view.showThirdChangeLinedUpicon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setThirdChangeLineUpPlanetImage(planetImageId);
    }

    /**
     * Same steps as showThirdChange, for the second row.
     */
    private void showSecondChange(int playerLinedUpId, Integer sustitutePlayerId) {

        Footballer linedUpPlayer    = roster.getFootballerById(playerLinedUpId);
        Footballer sustitutePlayer  = roster.getFootballerById(sustitutePlayerId);
        view.showSecondChangeRow();
        loadSecondChangeLinedUpPlayer(linedUpPlayer);
        loadSecondChangeSustitutePlayer(sustitutePlayer);
    }

    /**
     * Same as loadThirdChangeSustitutePlayer, for the second row.
     */
    private void loadSecondChangeSustitutePlayer(Footballer player) {
        view.setSecondChangeSustitutePlayer(player);
        view.setSecondChangeSustitutePositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setSecondChangeSustituteName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setSecondChangeSustitutePlayerValue(stringPlayerValue);
        view.hideSecondChangeSustituteIcon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setSecondChangeSustitutePlanetImage(planetImageId);
    }

    /**
     * Same as loadThirdChangeLinedUpPlayer, for the second row.
     */
    private void loadSecondChangeLinedUpPlayer(Footballer player) {
        view.setSecondChangeLinedUpPlayer(player);
        view.setSecondChangeLinedUpPositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setSecondChangeLinedUpName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setSecondChangeLinedUpPlayerValue(stringPlayerValue);
        view.showSecondChangeLinedUpicon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setSecondChangeLineUpPlanetImage(planetImageId);
    }

    /**
     * Resets all rows so that only as many rows as there are changes become visible.
     */
    private void hideAllChangeRows() {
        view.hideFirstChangeRow();
        view.hideSecondChangeRow();
        view.hideThirdChangeRow();
    }

    /**
     * Same steps as showThirdChange, for the first row.
     */
    private void showFirstChange(int playerLinedUpId, Integer sustitutePlayerId) {

        Footballer linedUpPlayer    = roster.getFootballerById(playerLinedUpId);
        Footballer sustitutePlayer  = roster.getFootballerById(sustitutePlayerId);
        view.showFirstChangeRow();
        loadFirstChangeLinedUpPlayer(linedUpPlayer);
        loadFirstChangeSustitutePlayer(sustitutePlayer);
    }

    /**
     * Same as loadThirdChangeSustitutePlayer, for the first row.
     */
    private void loadFirstChangeSustitutePlayer(Footballer player) {
        view.setFirstChangeSustitutePlayer(player);
        view.setFirstChangeSustitutePositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setFirstChangeSustituteName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setFirstChangeSustitutePlayerValue(stringPlayerValue);
        view.hideFirstChangeSustituteIcon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setFirstChangeSustitutePlanetImage(planetImageId);

    }

    /**
     * Same as loadThirdChangeLinedUpPlayer, for the first row.
     */
    private void loadFirstChangeLinedUpPlayer(Footballer player) {
        view.setFirstChangeLinedUpPlayer(player);
        view.setFirstChangeLinedUpPositionImage(Functions.getIdImgPosJugador(player.getPositionType()));
        view.setFirstChangeLinedUpName(player.getNickname());
        String stringPlayerValue = Functions.formatNumber(player.getPlayerValue());
        view.setFirstChangeLinedUpPlayerValue(stringPlayerValue);
        view.showFirstChangeLinedUpicon();

        Planet planet = Config.planetsManager.getPlanet(player.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetName);
        view.setFirstChangePlanetImage(planetImageId);
    }

    @Override
    public void onRosterSaved() {
        // Chaining here means the job starts only after the roster save has reported back.
        doJob();
    }

    @Override
    public void onDoingJob(JobsManager jobsManager) {
        // Looks up the just-started job by type in the returned manager, so the alarm uses its
        // time to finish.
        setJobAlarm(jobsManager.getJob(job.getType()));
        view.hideLoading();
        closePreviousFragments();
        // The running-job screen opens only when exactly one job is active.
        if(jobsManager.getJobsCount() == 1){
            view.launchJobRunning(jobsManager.getCurrentJob());
        }
    }

    /**
     * The notification fires at the current time plus the job's remaining seconds; for example,
     * 3600 schedules it one hour ahead. The parameter shadows the job field.
     */
    private void setJobAlarm(Job job){
            int countdown           = job.getTimeToFinish();
            String notificationText = Lang.get("notif_push", "trabajo_terminado");
            Calendar calendar       = Calendar.getInstance();
            calendar.add(Calendar.SECOND, countdown);

            // Notification id: job notification type (7) and user id
            String uid = String.format("%s#%s", Integer.valueOf(7), Integer.valueOf(UserManager.getInstance().getUser().getId()));
            // Posted on the default EventBus; an UpdateUserNotifications subscriber handles the
            // scheduling.
            UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(uid, calendar, notificationText);
            EventBus.getDefault().post(updateUserNotifications);
    }

    /**
     * Calls closeFragment twice in a row, one more time than onCloseBarClick does.
     */
    private void closePreviousFragments() {
        view.closeFragment();
        view.closeFragment();
    }

    @Override
    public void onReward(VideoLocation location, String securityToken, MetricData metricData) {
        // Detaches first so later video callbacks no longer reach this presenter. The registration
        // sends the metric data and the job's image id name.
        view.detachVideoCallback(this);
        JobRegisterOptinVideoReward jobRegisterOptinVideoReward = new JobRegisterOptinVideoRewardImpl();
        jobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onVideoLoaded() {
        // Hides the button once a video has loaded; the loading indicator stays on.
        view.hideWatchVideoRewardButton();
    }

    @Override
    public void onError() {
        // Detaches the callback, clears loading, removes the button and reports that no videos are
        // available.
        view.detachVideoCallback(this);
        view.hideLoading();
        view.hideWatchVideoRewardButton();
        view.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onJobRegisterOptinVideoReward(JSONObject jData) {
        view.hideLoading();
        // Recomputes the index with the same rule as configureVideoRewardButton, so it points at
        // the card holding bonusData. Index 0 is the fallback when no entry matches.
        int index = 0;
        for(int i=0; i< job.getBonus().size(); i++){
            if(job.getBonus().get(i).getType() == 4){
                index = i;
                break;
            }else if(job.getBonus().get(i).getType() == 2){
                index = i;
            }
        }

        if(hasEquipments){
            Equipment equipment = (Equipment) bonusData;
            // For example, 10 matches plus 5 extra is shown as "+15" matches in the highlight
            // color.
            int extraMatches = Math.round(equipment.getMatchesCount() * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getJobs().getExtraBonusPct());
            view.setEquipmentMatchesCount(index, "+" + Functions.formatNumber(((Equipment) bonusData).getMatchesCount() + extraMatches) + " " + Lang.get("comun", "partidos"));
            view.setEquipmentMatchesCountColor(index, Color.parseColor("#F9CE4E"));
        }else{
            // For example, a name of "2000" at 0.25 gives 500 extra, so the card shows 2500 in the
            // highlight color. The display parses the name as an int here, so a fractional name
            // throws NumberFormatException.
            int extraCash = Math.round(Float.parseFloat(bonusData.getName()) * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getJobs().getExtraCashPct());
            view.setNotEquipmentValue(index, "" + Functions.formatNumber(Integer.parseInt(bonusData.getName()) + extraCash));
            view.setNotEquipmentValueColor(index, Color.parseColor("#F9CE4E"));
        }
    }
}
