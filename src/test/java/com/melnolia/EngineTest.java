/*
 * Exercises the engine layer. It covers Game forwarding touches and frame steps to its Screen, the
 * shared cocos2d action manager, FreeTime's named actions, and the Director running fragments on
 * sprites. The Director is a singleton whose actions and pause flag carry over between tests, so
 * setUp empties and unpauses it. Tests advance time by hand with render calls of chosen step
 * sizes, then check positions, regions or the recorded strings.
 */
package com.melnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.melnolia.anim.Director;
import com.melnolia.anim.FTAnimation;
import com.melnolia.anim.Fragment;
import com.melnolia.anim.RepeatForeverFragment;
import com.melnolia.anim.instant.CallBackFragment;
import com.melnolia.anim.interval.FontFragment;
import com.melnolia.anim.interval.FrameFragment;
import com.melnolia.anim.interval.MoveToFragment;
import com.melnolia.anim.interval.PathMoveFragment;
import com.melnolia.anim.interval.SequenceFragment;
import com.melnolia.anim.interval.ShakeFragment;
import com.melnolia.sprite.FTSprite;
import com.rennevia.game.paddle.PaddleGame;
import com.rennevia.game.paddle.TestGdx;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCReset;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EngineTest {
	/**
	 * The shared log that Recorder and the callbacks append to; tests compare it with the expected
	 * order of events.
	 */
	final List<String> seen = new ArrayList<String>();
	final Director director = Director.getInstance();
	SpriteBatch batch;
	/**
	 * JUnit builds a new test object for each test, so each test gets its own sprite.
	 */
	FTSprite sprite = new FTSprite();

	/**
	 * A minimal Screen that logs each update step, its disposal and the coordinates of each touch;
	 * the touch handlers return true because List.add does.
	 */
	class Recorder extends Screen {
		Recorder(Game game) { super(game); }
		public void update(float dt) { seen.add("update " + dt); }
		public void pause() {}
		public void resume() {}
		public void resize(int w, int h) {}
		public void dispose() { seen.add("dispose"); }
		public boolean touchDown(int x, int y, int p, int b) { return seen.add("down " + x + " " + y); }
		public boolean touchUp(int x, int y, int p, int b) { return seen.add("up " + x + " " + y); }
		public boolean touchDragged(int x, int y, int p) { return seen.add("drag " + x + " " + y); }
	}

	@Before
	public void setUp() throws Exception {
		TestGdx.host(true);
		batch = new SpriteBatch();
		// Director state outlives a test, so leftover actions or a pause would distort the next
		// one.
		director.removeAllActions();
		director.setPause(false);
	}

	@Test
	public void gameHandsTouchesInCameraCoordinatesAndDrivesActionsEachFrame() {
		Game game = new PaddleGame() {
			// Replaces the start screen so the test sees exactly what Game forwards to it.
			public Screen createStartScreen() { return new Recorder(this); }
		};
		game.create();
		game.render();
		// Clears whatever the first render logged, so only the touch calls remain.
		seen.clear();
		// Screen coordinates map to camera coordinates as x times 1.5 and y as (480 - y) times
		// 800/480. So 160,240 becomes 240,400; 0,480 becomes 0,0; and 320,0 becomes 480,800.
		game.touchDown(160, 240, 0, 0);
		game.touchDragged(0, 480, 0);
		game.touchUp(320, 0, 0, 0);
		assertEquals(Arrays.asList("down 240 400", "drag 0 0", "up 480 800"), seen);

		FTSprite node = new FTSprite();
		node.setScale(2);
		node.setRotation(45);
		// addAction calls start, and the reset takes effect there: scale and rotation are back to
		// 1 and 0 before any frame.
		CCActionManager.sharedManager().addAction(CCReset.action(1), node);
		assertEquals(1, node.getScaleX(), 0);
		assertEquals(0, node.getRotation(), 0);
		final List<Float> progress = new ArrayList<Float>();
		// A 0.02 s action that records each progress value it receives.
		CCIntervalAction recorded = new CCIntervalAction(0.02f) {
			public void update(float t) { progress.add(t); }
			public CCIntervalAction copy() { return this; }
		};
		CCActionManager.sharedManager().addAction(recorded, node);
		seen.clear();
		game.setAnimationInterval(0.01f);
		game.render();
		game.render();
		game.render();
		// The step is capped at the interval; the action ends once its 0.02 s have passed.
		assertEquals(Arrays.asList("update 0.01", "update 0.01", "update 0.01"), seen);
		// Two steps of 0.01 reach the 0.02 duration and give 0.5 and then 1; by the third render
		// the action has been removed, so no third value appears.
		assertEquals(Arrays.asList(0.5f, 1f), progress);

		// The registered sound must be released by Game's dispose; the fake records that call in
		// TestGdx.calls.
		Sound sound = Resources.registry(TestGdx.fake(Sound.class));
		game.dispose();
		assertTrue(TestGdx.calls.contains("Sound.dispose"));
		assertTrue(seen.contains("dispose"));
		// dispose also clears the static FreeTime.Config.
		assertNull(FreeTime.Config);

		// Created again in the same process: what was freed is not freed twice, and actions
		// advance once a frame.
		TestGdx.calls.clear();
		game.create();
		progress.clear();
		// The same object is added again; start resets its elapsed time, so it runs from zero.
		CCActionManager.sharedManager().addAction(recorded, node);
		game.render();
		// A single value of 0.5 means one step of 0.01; ticking the manager twice in the frame
		// would have given 0.5 and then 1.
		assertEquals(Arrays.asList(0.5f), progress);
		game.dispose();
		// The sound was not registered again after the first dispose, so the second dispose does
		// not release it.
		assertFalse(TestGdx.calls.contains("Sound.dispose"));
	}

	@Test
	public void freeTimeRunsTheActionRegisteredUnderAName() {
		FreeTime.addActionListener("a", () -> seen.add("first"));
		// The second listener under the same name replaces the first, and an unknown name does
		// nothing instead of throwing.
		FreeTime.addActionListener("a", () -> seen.add("second"));
		FreeTime.doExtraAction("a");
		FreeTime.doExtraAction("unknown");
		assertEquals(Arrays.asList("second"), seen);
	}

	@Test
	public void sequenceMovesThenCallsBackAndLeavesTheDirector() {
		sprite.setPosition(0, 0);
		// The sequence runs the 1 s move, then passes the sprite to the callback as body.
		director.addAction(SequenceFragment.actions(MoveToFragment.action(1, CGPoint.make(100, 50)),
				CallBackFragment.action(body -> seen.add("called " + body.getCGPosition().x))), sprite);
		// A zero step starts the fragments without moving anything, so the next two half-second
		// steps land on the halfway point and then the end point.
		director.render(batch, 0);
		director.render(batch, 0.5f);
		// Half of the second covers half of the way from (0,0) to (100,50).
		assertEquals(new Vector3(50, 25, 0), sprite.getPosition());
		director.render(batch, 0.5f);
		assertEquals(new Vector3(100, 50, 0), sprite.getPosition());
		assertEquals(Arrays.asList("called 100.0"), seen);
		// The finished sequence has left the Director, so a position set by hand survives the next
		// render.
		sprite.setPosition(0, 0);
		director.render(batch, 0.5f);
		assertEquals(0, sprite.getPosition().x, 0);

		// With no duration at all, the move ends on its first frame and both callbacks fire.
		seen.clear();
		director.addAction(SequenceFragment.actions(MoveToFragment.action(0, CGPoint.make(30, 40)),
				CallBackFragment.action(body -> seen.add("first " + body.getCGPosition().x)),
				CallBackFragment.action(body -> seen.add("second"))), sprite);
		// A single zero step is enough: the sequence passes through each finished part within the
		// same frame.
		director.render(batch, 0);
		assertEquals(Arrays.asList("first 30.0", "second"), seen);
		assertEquals(new Vector3(30, 40, 0), sprite.getPosition());
	}

	@Test
	public void removesByTagByReferenceAndAll() {
		FTSprite other = new FTSprite();
		// Tag 7 lets removeAction(7, sprite) find this fragment.
		Fragment tagged = MoveToFragment.action(1, CGPoint.make(100, 0)).setTag(7);
		Fragment kept = RepeatForeverFragment.action(MoveToFragment.action(1, CGPoint.make(0, 100)));
		director.addAction(tagged, sprite);
		director.addAction(kept, sprite);
		Fragment byReference = MoveToFragment.action(1, CGPoint.make(100, 100));
		director.addAction(byReference, other);
		// An untargeted FontFragment, added through the one-argument addAction; removal by
		// reference must find it as well.
		Fragment untargeted = FontFragment.action(null, "+1", CGPoint.make(0, 0));
		director.addAction(untargeted);
		// Removal by tag with a target, by reference for a targeted fragment, and by reference for
		// an untargeted one; only kept is left running.
		director.removeAction(7, sprite);
		director.removeAction(byReference);
		director.removeAction(untargeted);
		director.render(batch, 0);
		for (int i = 0; i < 5; i++) director.render(batch, 0.5f);
		// RepeatForever restarts from where the object is, so it stays at the end point.
		assertEquals(new Vector3(0, 100, 0), sprite.getPosition());
		assertEquals(new Vector3(), other.getPosition());
		// After everything is cleared, kept stops, so the position set by hand survives a render.
		director.removeAllActions();
		sprite.setPosition(5, 5);
		director.render(batch, 0.5f);
		assertEquals(new Vector3(5, 5, 0), sprite.getPosition());
	}

	@Test
	public void shakeMovesTheLivePositionAndPutsItBack() {
		sprite.setPosition(20, 30);
		// At 0.3 s x is 10 away from its start; at 0.6 s it is back at 20; once the shake is over,
		// the whole position, y included, equals where it began.
		director.addAction(ShakeFragment.action(1, 0.25f), sprite);
		director.render(batch, 0);
		director.render(batch, 0.3f);
		assertEquals(30, sprite.getPosition().x, 0);
		director.render(batch, 0.3f);
		assertEquals(20, sprite.getPosition().x, 0);
		director.render(batch, 0.5f);
		assertEquals(new Vector3(20, 30, 0), sprite.getPosition());
	}

	@Test
	public void pathMoveJumpsBetweenPoints() {
		List<Vector3> path = Arrays.asList(new Vector3(1, 1, 0), new Vector3(2, 2, 0), new Vector3(3, 3, 0), new Vector3(4, 4, 0));
		director.addAction(PathMoveFragment.action(1, path), sprite);
		director.render(batch, 0);
		// Four points over 1 s: at 0.6 s the sprite sits on the third point, not between two
		// points.
		director.render(batch, 0.6f);
		assertEquals(new Vector3(3, 3, 0), sprite.getPosition());
		// While paused, render gives no time to fragments, so the 0.4 s step leaves the sprite
		// where it was.
		director.setPause(true);
		director.render(batch, 0.4f);
		assertEquals(new Vector3(3, 3, 0), sprite.getPosition());
		director.setPause(false);
		// Unpaused, 0.6 plus 0.4 completes the path and the sprite is on the last point.
		director.render(batch, 0.4f);
		assertEquals(new Vector3(4, 4, 0), sprite.getPosition());
	}

	@Test
	public void frameShowsTheFrameForItsProgressAndSpriteGivesItsRegion() {
		// A 4x2 texture, so a 2x2 region from the left edge ends at u2 = 2 / 4 = 0.5.
		Texture texture = new Texture(new Pixmap(4, 2, Pixmap.Format.RGBA8888));
		FTSprite frames = new FTSprite(texture, 0, 0, 2, 2);
		assertEquals(0.5f, frames.getRegion().getU2(), 0);
		// Two frames over 1 s: the first shows from the start, and at progress 0.5 the second
		// takes over, with its region beginning at x 2.
		director.addAction(FrameFragment.action(1, new FTAnimation(new TextureRegion(texture, 0, 0, 2, 2),
				new TextureRegion(texture, 2, 0, 2, 2))), frames);
		director.render(batch, 0);
		assertEquals(0, frames.getRegionX());
		director.render(batch, 0.5f);
		assertEquals(2, frames.getRegionX());
		TextureRegion region = frames.getRegion();
		// The sprite now shows the right half of the texture, from u 0.5 to 1.
		assertEquals(0.5f, region.getU(), 0);
		assertEquals(1f, region.getU2(), 0);
	}

	@Test
	public void untargetedFontRisesThirtyOverTwoSeconds() {
		final List<Float> ys = new ArrayList<Float>();
		// A font whose draw only records the y it is asked to draw at.
		BitmapFont font = new BitmapFont() {
			public GlyphLayout draw(Batch b, CharSequence text, float x, float y) {
				ys.add(y);
				return null;
			}
		};
		// With no target, the fragment draws the text itself from its own position.
		director.addAction(FontFragment.action(font, "+1", CGPoint.make(10, 100)));
		for (int i = 0; i < 4; i++) director.render(batch, 1);
		// Rising 30 over 2 s is 15 per second: the first render draws at 100, the next two at 115
		// and 130, and the fourth draws nothing because the 2 s have passed.
		assertEquals(Arrays.asList(100f, 115f, 130f), ys);
		// Finishing the fragment leaves the Director unpaused.
		assertFalse(director.isPause());
	}
}
