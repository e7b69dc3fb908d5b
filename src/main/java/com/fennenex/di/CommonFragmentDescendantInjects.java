/*
 * Declares a Dagger module that carries no bindings of its own and exists only to name, in its
 * injects list, the activities and screen classes that an object graph built with it may inject.
 * If a class is not listed here, asking such a graph to inject it fails Dagger's entry-point
 * check, so every new screen that receives injected fields must be added. The annotation's flags
 * let the module rely on other modules for the dependencies those classes need.
 */
package com.fennenex.di;

import com.fennenex.core.Alineacion;
import com.fennenex.core.ClubShop;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.LigaVacantes;
import com.fennenex.core.Reputacion;
import com.fennenex.core.RetosDetalles;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.Soporte;
import com.fennenex.core.Sprints;
import com.fennenex.core.SprintsJugar;
import com.fennenex.core.Test;
import com.fennenex.core.ToLauncher;
import com.fennenex.core.TournamentInside;
import com.fennenex.core.Tournaments;
import com.fennenex.core.TournamentsInfo;
import com.fennenex.core.TournamentsMap;
import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.myoffers.MyOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.footballerpicker.FootballerPicker;
import com.fennenex.core.footballerplanetup.FootballerPlanetUp;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.friends.host.Friends;
import com.fennenex.core.friends.sections.helps.Helps;
import com.fennenex.core.friends.sections.yourfriends.YourFriends;
import com.fennenex.core.help.Help;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.home.Home;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.jobs.jobareas.JobAreas;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.leaguematchresult.LeagueMatchResult;
import com.fennenex.core.league.leagueround.LeagueRound;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.league.tactic.Tactic;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.adapter.lmlineup.LMLineUpFragment;
import com.fennenex.core.livematch.adapter.lmlive.LMLiveFragment;
import com.fennenex.core.livematch.adapter.lmranking.LMRankingFragment;
import com.fennenex.core.livematch.adapter.lmsummary.LMSummaryFragment;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.messages.Messages;
import com.fennenex.core.messages.messageview.MessageViewer;
import com.fennenex.core.more.More;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.planetinfo.tutorial.PlanetInfoTutorial;
import com.fennenex.core.planetup.PlanetUp;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.reputation.FirstReputationScreen;
import com.fennenex.core.reputation.SecondReputationScreen;
import com.fennenex.core.reputation.ThirdReputationScreen;
import com.fennenex.core.sellmarket.SellMarket;
import com.fennenex.core.sellmarket.sellfootballer.SellFootballer;
import com.fennenex.core.settings.Settings;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.sprints.sprintcollect.SprintCollect;
import com.fennenex.core.sprints.sprintsprizes.SprintPrizes;
import com.fennenex.core.spy.spymain.SpyMain;
import com.fennenex.core.spy.spyreport.SpyReport;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;

import dagger.Module;

/**
 * complete = false lets the listed classes depend on types this module cannot provide, which must
 * then come from other modules in the same graph. library = true stops the graph from treating
 * unused bindings as an error. The comments inside the array only group classes for readers and
 * have no effect on Dagger, and the order of entries does not matter.
 */
@Module(complete = false, injects =
{
	MainActivity.class,
	
	//Fragmentos

    Alineacion.class,
    ClubShop.class,
    HireEmployee.class,
    FichaEquipo.class,
	FichaJugador.class,
	LigaClasificacion.class,
	LeagueRound.class,
	LigaPremios.class,
	LigaVacantes.class,
	ImproveFootballer.class,
	MyAccount.class,
	Reputacion.class,
	RetosDetalles.class,
	RetosHistorico.class,
	Tactic.class,
	RetosResultado.class,
	Soporte.class,
	Sprints.class,
	SprintsJugar.class,
	FreeAgents.class,
	Test.class,
	ToLauncher.class,
	TournamentInside.class,
	Tournaments.class,
	TournamentsInfo.class,
	TournamentsMap.class,
	
	Settings.class,
	TutorialIntro.class,
	FirstReputationScreen.class,
	SecondReputationScreen.class,
	ThirdReputationScreen.class,
	TutorialMatches.class,
	More.class,
	Team.class,
	Finances.class,
	TutorialLineUp.class,
	TutorialTournaments.class,
	TutorialFreeAgents.class,
	TutorialImprovePlayer.class,
	TutorialDailyTasks.class,
	TutorialFans.class,
	Matches.class,
    TutorialHeadCoach.class,
    TutorialShop.class,
    TutorialLeague.class,
    TutorialSprints.class,
    TutorialClubShop.class,
	
	//Jobs
	Home.class,
    Jobs.class,
	Login.class,
	SignUpAnimationActivity.class,
	JobPreview.class,
	JobRunning.class,
	JobPromotion.class,
	JobAreas.class,
	JobVariable.class,
	JobVariableRunning.class,
	Transfers.class,
	ShopSelector.class,
	Shop.class,
	
	//Tasks
	Tasks.class,
	Help.class,
	
	//Buy Market
	BuyMarket.class,
	MyOffers.class,
	Offer.class,
	MoreOffers.class,
	
	//Sell Market
	SellMarket.class,
	FootballerPicker.class,
	SellFootballer.class,
	
	//StarterPack
	StarterPack.class,
	
	//Sprints
	SprintPrizes.class,
	SprintCollect.class,

	//PlanetUp
	PlanetInfo.class,
	PlanetUp.class,
	PlanetInfoTutorial.class,
	FootballerPlanetUp.class,
	
	//Messages
	Messages.class,
	MessageViewer.class,

	//Fans
	Fans.class,
	FansSection.class,
	FansPrizesSection.class,
	
	//Friends
	Friends.class,
	YourFriends.class,
	Helps.class,
	
	//Spy
	SpyMain.class,
	SpyReport.class,
	
	//League tabs
	LeagueMatchResult.class,
	LeagueSeasonResult.class,
	League.class,
	TacticDetails.class,
	
	//LiveMatch
	LiveMatchFragment.class,
	LMLiveFragment.class,
	LMLineUpFragment.class,
	LMRankingFragment.class,
	LMSummaryFragment.class,

	//WorldCup Planet
	WorldCupPlanetInfo.class
	
}, library = true)
public class CommonFragmentDescendantInjects {}
