/*
 * Main activity of the maze game. onCreate installs a crash handler and loads resources and the
 * layout. It then registers one handler and controller pair per GameUI status, with the end-level
 * and game-over statuses reusing the play pair. Next it loads the level list and settings, sets up
 * ads in free builds only, and opens the main menu. Each screen method follows one order: stop the
 * loop, reserve banner space, init the handler, set the status, restart the loop. showAd and
 * hideAd adjust the drawing area through Graphics2D and post banner visibility changes to a
 * Handler created with the activity.
 */
package com.torrinix.maze;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.torrinix.game.GameActivity;
import com.torrinix.game.GameExceptionHandler;
import com.torrinix.game.GameUI;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.ads.AdsController;
import com.torrinix.game.ads.AdsHandler;
import com.torrinix.game.score.ScoreboardHandler;
import com.torrinix.maze.level.LevelList;
import com.torrinix.maze.resources.Resources;
import com.torrinix.maze.settings.Settings;
import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MazeActivity extends GameActivity {
	public LevelList levelList;
	/**
	 * Each handler lives as long as the activity and is initialised again every time its screen
	 * opens.
	 */
	protected MainMenuHandler mainMenuHandler = new MainMenuHandler();
	protected MazeGameHandler gameHandler = new MazeGameHandler();
	protected LevelListHandler levelListHandler = new LevelListHandler();
	protected HelpHandler helpHandler = new HelpHandler();
	protected ScoreboardHandler scoreboardHandler = new ScoreboardHandler();
	protected AdsHandler adsHandler = new AdsHandler();

	/**
	 * Starts at 1 and is replaced in onCreate by the level saved in Settings.
	 */
	public int actualLevel = 1;
	public int soundShuffle;
	public int soundCardDrop;

	protected AdView adView;
	protected LinearLayout admobLayout;
	/**
	 * A Handler built during activity construction posts to that thread's looper, which is where
	 * the banner views are changed.
	 */
	protected final Handler refreshHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("MazeActivity", "onCreate");
		super.onCreate(savedInstanceState);

		// Uncaught exceptions on any thread go to a GameExceptionHandler given a MAZE directory on
		// external storage.
		Thread.setDefaultUncaughtExceptionHandler(new GameExceptionHandler(
				Environment.getExternalStorageDirectory().getPath() + "/MAZE"));

		Resources.init(this);
		setContentView(R.layout.game_screen);

		// The GameUI view must be bound to this activity before handlers are registered on it.
		gameObject = (GameUI) findViewById(R.id.newgame);
		gameObject.setActivity(this);

		// handler ids: 2 main menu, 3 play, 5/7 copies of play, 11 ads, 12 level list, 13 help
		gameObject.registerGameHandler(GameUI.STATUS_MAIN_MENU,
				mainMenuHandler, new MainMenuController());
		gameObject.registerGameHandler(GameUI.STATUS_PLAYING, gameHandler,
				new MazeGameController());
		gameObject.registerGameHandler(GameUI.STATUS_LEVEL_LIST,
				levelListHandler, new LevelListController());
		gameObject.registerGameHandler(GameUI.STATUS_HELP,
				helpHandler, new HelpController());
		gameObject.copyGameHandler(GameUI.STATUS_PLAYING,
				GameUI.STATUS_END_LEVEL);
		gameObject.copyGameHandler(GameUI.STATUS_PLAYING,
				GameUI.STATUS_GAME_OVER);
		gameObject.registerGameHandler(GameUI.STATUS_ADS, adsHandler,
				new AdsController());

		gameObject.map.allow2DResize(160, 240);

		levelList = new LevelList(this);

		// Settings must be loaded before getLevel is read on the next line.
		Settings.getInstance().loadSettings(this);
		actualLevel = Settings.getInstance().getLevel();

		admobLayout = (LinearLayout) findViewById(R.id.AdMobLayout);
		// The banner starts hidden and only becomes visible through showAd.
		admobLayout.setVisibility(View.GONE);

		// In paid builds adView stays null. showAd, hideAd, exit and onDestroy all test isFree
		// before touching the ad objects.
		if (Resources.isFree()) {
			
			adView = new AdView(this, AdSize.BANNER,
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			admobLayout.addView(adView);

			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			
			AppBrain.init(this);
		}

		this.mainMenu();
	}

	public LevelList getLevels() {
		return levelList;
	}

	public int getActualLevel() {
		return actualLevel;
	}

	public void setActualLevel(int level) {
		actualLevel = level;
	}

	/**
	 * stopGame comes before init so the scene is rebuilt while the loop is halted. setStatus comes
	 * before startGame so the loop resumes on the new screen.
	 */
	public void mainMenu() {
		gameObject.stopGame();
		showAd(true);
		mainMenuHandler.init();
		gameObject.setStatus(GameUI.STATUS_MAIN_MENU);
		gameObject.startGame();
	}

	public void levelList() {
		gameObject.stopGame();
		showAd(true);
		levelListHandler.init(levelList);
		gameObject.setStatus(GameUI.STATUS_LEVEL_LIST);
		gameObject.startGame();
	}

	public void play() {
		gameObject.stopGame();
		showAd(true);
		gameHandler.init();
		gameObject.setStatus(GameUI.STATUS_PLAYING);
		gameObject.startGame();
	}

	public void help() {
		gameObject.stopGame();
		showAd(true);
		helpHandler.init();
		gameObject.setStatus(GameUI.STATUS_HELP);
		gameObject.startGame();
	}

	public void ads() {
		gameObject.stopGame();
		showAd(true);
		AdsHandler.Games[] list = { AdsHandler.Games.Woodebox,
				AdsHandler.Games.BubbleBreaker, AdsHandler.Games.Jewelz,
				AdsHandler.Games.Blockout };
		// The ads screen reuses the menu background and is given a fixed list of four entries.
		adsHandler.init("main_menu_scr.jpg", "font_scifi.png", list,
				AdsHandler.Market.GooglePlay);
		gameObject.setStatus(GameUI.STATUS_ADS);
		gameObject.startGame();
	}

	@Override
	public void onScoreExit() {
		mainMenu();
	}

	public void exit() {
		gameObject.stopGame();

		// Free builds may show an interstitial before the activity finishes.
		if (Resources.isFree())
			AppBrain.getAds().maybeShowInterstitial(this);

		finish();
	}

	public void buyFullVersion() {
		String url = "market://details?id=com.torrinix.transact.full";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// When no app can handle the market intent, the exception is swallowed and nothing
		// happens.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException anfe) {
			// no market app available
		}
	}

	public void hideAd() {
		if (Resources.isFree()) {
			Graphics2D.setShrinking(1.0f, 1.0f, 0, 0);
			refreshHandler.post(new Runnable() {
				public void run() {
					admobLayout.setVisibility(View.GONE);
					adView.setVisibility(View.GONE);
				}
			});
		}
	}

	public void showAd(boolean hideButtons) {
		if (Resources.isFree()) {
			if (hideButtons) {
				// Before layout the banner container can report height 0. The fallback is then 75
				// on screens at least 480 wide, otherwise 50. For example, a 320-wide screen
				// reserves 50.
				int dy = admobLayout.getHeight();
				if (dy == 0)
					if (gameObject.getScreenDX() >= 480)
						dy = 75;
					else
						dy = 50;

				Graphics2D.setShrinking(0, dy, 0, dy);
			} else {
				// Without hideButtons no space is reserved, but the banner is still made visible
				// below.
				Graphics2D.setShrinking(0, 0, 0, 0);
			}

			// Callers such as the menu's onSurfaceChanged may run off the UI thread, so the view
			// changes are posted rather than made directly.
			refreshHandler.post(new Runnable() {
				public void run() {
					admobLayout.setVisibility(View.VISIBLE);
					adView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (Resources.isFree()) {
			// adView exists only in free builds, matching onCreate.
			adView.removeAllViews();
			adView.destroy();
		}
		super.onDestroy();
	}

}
