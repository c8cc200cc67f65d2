/*
 * Runs the Android activity under Robolectric, with a local HTTP server that records the query of
 * every request it receives. launch builds the activity with an accelerometer present, takes it
 * through start and resume, and then calls create() on its game. The tests cover the layout of the
 * game view and banner, the options menu and the preferences it writes, the back and menu keys,
 * the more-games link, the encrypted usage report, and tilt control.
 */
package com.rennevia.game.paddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.melnolia.Config;
import com.melnolia.FreeTime;
import com.rennevia.game.utils.Constant;
import com.rennevia.game.utils.CookieCrypt;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaddleActivityTest {
	/**
	 * Filled on the server's handler thread; the tests wait on it with a timeout, so it must be a
	 * blocking queue.
	 */
	final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	HttpServer server;
	PaddleActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes any free port; the handler records the raw, still URL-encoded query and
		// answers 200 with no body.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			reports.add(exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// Set before launch, so the report the activity sends at start reaches this server; the
		// activity's value follows a=.
		Constant.STAT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/s/t.php?t=0&a=";
		activity = launch();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// One test changes the default locale; restoring it keeps that change from reaching later
		// tests.
		Locale.setDefault(Locale.US);
	}

	/** Starts the activity as a device would, then does the GL thread's part: create() on its game. */
	PaddleActivity launch() throws Exception {
		ActivityController<PaddleActivity> controller = Robolectric.buildActivity(PaddleActivity.class).create();
		// The sensor is added after create but before start and resume, so it is present for the
		// later lifecycle steps.
		shadowOf(controller.get().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PaddleActivity launched = controller.start().resume().visible().get();
		TestGdx.useGL();
		TestGdx.resetGame();
		launched.game.create();
		return launched;
	}

	@Test
	public void launchShowsTheGameUnderABannerByCountry() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game's GL view comes first in the content view and the banner second.
		assertEquals(((AndroidGraphics) activity.getGraphics()).getView(), content.getChildAt(0));
		assertTrue(content.getChildAt(1) instanceof com.google.ads.AdView);
		assertTrue(activity.game.getScreen() instanceof MainMenuScreen);
		// With a Chinese default locale, a fresh launch uses a different AdView class.
		Locale.setDefault(Locale.CHINA);
		content = launch().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(1) instanceof net.youmi.android.AdView);
	}

	@Test
	public void optionsMenuShowsTheApplicableItemOfEachPairAndActs() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Only one item of each on/off pair is shown. Sound is on by default, so only the turn-off
		// item shows; the sensor is off, so only the turn-on item shows.
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(PaddleActivity.MENU_SOUND_ON).isVisible());
		assertTrue(menu.findItem(PaddleActivity.MENU_SOUND_OFF).isVisible());
		assertTrue(menu.findItem(PaddleActivity.MENU_SENSOR_ON).isVisible());
		assertFalse(menu.findItem(PaddleActivity.MENU_SENSOR_OFF).isVisible());
		assertEquals("Sound off", menu.findItem(PaddleActivity.MENU_SOUND_OFF).getTitle());
		// Each choice both changes FreeTime.Config and writes the preferences, as the reads below
		// show.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_SOUND_OFF)));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_SENSOR_ON)));
		SharedPreferences prefs = activity.getSharedPreferences(Config.SHARD_PREFS, 0);
		assertFalse(prefs.getBoolean(Config.SHARD_PREFS_SOUND_ON, true));
		assertTrue(prefs.getBoolean(Config.SHARD_PREFS_SENSOR_ON, false));
		// Preparing the menu again swaps which item of each pair is visible.
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(PaddleActivity.MENU_SOUND_ON).isVisible());
		assertTrue(menu.findItem(PaddleActivity.MENU_SENSOR_OFF).isVisible());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_SOUND_ON)));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_SENSOR_OFF)));
		assertTrue(FreeTime.Config.isSoundOn() && !FreeTime.Config.isSensorOn());
		// MENU_MAIN brings any screen back to the main menu; MENU_ABOUT is only checked to be
		// handled.
		activity.game.setScreen(new LevelScreen(activity.game));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_MAIN)));
		assertTrue(activity.game.getScreen() instanceof MainMenuScreen);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(PaddleActivity.MENU_ABOUT)));
	}

	@Test
	public void backReturnsToTheMenuThenAsksBeforeLeaving() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.game.setScreen(new GameScreen(activity.game));
		// On a game screen, back is consumed and returns to the menu.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.game.getScreen() instanceof MainMenuScreen);
		// On the menu, back is not consumed and opens an Exit dialog instead.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the click queued on the main looper before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuKeyPausesThePlay() {
		GameScreen screen = new GameScreen(activity.game);
		activity.game.setScreen(screen);
		// The menu key pauses a running game screen.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(GameScreen.State.Paused, screen.state);
	}

	@Test
	public void moreGamesOpensTheMarketSearch() {
		// 240,160 in camera coordinates is the more-games button; under the activity it starts a
		// view intent for MORE_GAME.
		activity.game.getScreen().touchUp(240, 160, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(PaddleActivity.MORE_GAME, intent.getData().toString());
	}

	@Test
	public void usageReportCarriesTheStoredIdAndTheFirstInstallFlag() throws Exception {
		// Waits up to 10 s for the report sent at launch, strips the fixed prefix and URL-decodes
		// the rest.
		String first = URLDecoder.decode(reports.poll(10, TimeUnit.SECONDS).substring("t=0&a=".length()), "UTF-8");
		String uuid = activity.getSharedPreferences(Config.SHARD_PREFS, 0).getString("pref.uuid.key", null);
		// The id stored on first launch is 32 lower-case hex digits.
		assertTrue(uuid.matches("[0-9a-f]{32}"));
		CookieCrypt crypt = new CookieCrypt("CRYPT_KEY_PLACEHOLDER");
		// The expected plain text: the stored id and fixed fields joined by #o#, ending in the
		// first-install flag.
		String fields = uuid + "#o##o##o##o##o##o#paddle#o##o#1#o#";
		// The cipher gives the same output for the same text and key, so the test can encrypt its
		// own expected text and compare the two.
		assertEquals(crypt.encrypt(fields + "1"), first);
		// A second launch with the same app data reuses the id and sends flag 0.
		launch();
		String second = URLDecoder.decode(reports.poll(10, TimeUnit.SECONDS).substring("t=0&a=".length()), "UTF-8");
		assertEquals(crypt.encrypt(fields + "0"), second);
	}

	@Test
	public void tiltMovesThePaddleWhenTheSensorIsOn() {
		// Sensor control is switched on before the screen is built.
		FreeTime.Config.updateSensorOn(true);
		GameScreen screen = new GameScreen(activity.game);
		activity.game.setScreen(screen);
		float x = screen.world.paddle.x;
		shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 2, 2, 2 }).build());
		screen.update(0.1f);
		// An x reading of 2 and a 0.1 s update move the paddle 60 to the left.
		assertEquals(x - 60, screen.world.paddle.x, 0.01);
	}
}
