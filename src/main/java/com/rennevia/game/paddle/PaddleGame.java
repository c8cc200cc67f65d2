/*
 * Game subclass that wires startup, the camera and audio around the screens. createStartScreen
 * loads audio, assets and saved scores, starts the music and returns the main menu. Assets must be
 * loaded before MainMenuScreen is built, because its constructor reads them. Pause and resume stop
 * and restart the music alongside the base behaviour.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.melnolia.Config;
import com.melnolia.Game;
import com.melnolia.Screen;

public class PaddleGame extends Game {
    public static final int VIEW_WIDTH = 480;
    public static final int VIEW_HEIGHT = 800;

    public static final String ACTION_MORE_GAME = "more_game";

    @Override
    public Screen createStartScreen() {
        setAnimationInterval(1f / 60f);     // Set refresh rate

        AudioManager.load();
        Assets.load();
        // load appends 48 entries each time it is called, so it must run only once. It runs here,
        // before any screen reads scores.
        ScoreLeader.getInstance().load();
        AudioManager.playMusic();

        return new MainMenuScreen(this);
    }


    @Override
    public Config loadConfig() {
        return new GameConfig();
    }


    @Override
    public OrthographicCamera createCamera() {
        OrthographicCamera camera = new OrthographicCamera(VIEW_WIDTH, VIEW_HEIGHT);
        // Centring at (240, 400) makes world coordinates run from 0 to 480 and 0 to 800, which the
        // screens' hard-coded positions assume.
        camera.position.set(VIEW_WIDTH / 2, VIEW_HEIGHT / 2, 0);

        return camera;
    }


    @Override
    public void pause() {
        super.pause();
        AudioManager.pauseMusic();
    }

    @Override
    public void resume() {
        super.resume();
        AudioManager.playMusic();
    }

    @Override
    public void dispose() {
        // Audio is released before the base class disposes the rest.
        AudioManager.dispose();
        super.dispose();
    }

}
