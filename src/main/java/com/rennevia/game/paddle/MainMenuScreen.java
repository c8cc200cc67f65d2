/*
 * Draws the main menu and turns taps into navigation. update draws the background, three buttons
 * centred on x 240 and a sound icon that reflects the current setting. touchUp tests the same
 * rectangles: continue starts GameScreen at the highest unlocked level, select level opens
 * LevelScreen, more games fires the action the host registered, and the sound box flips the sound
 * setting. The constructor copies texture regions from Assets, so Assets must already be loaded.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melnolia.FreeTime;
import com.melnolia.Game;
import com.melnolia.Screen;

public class MainMenuScreen extends Screen {
    private static final int LAYOUT_X_SOUND = 380;
    private static final int LAYOUT_Y_SOUND = 50;
    /**
     * Only the hit test uses this size, so it has to match the sound icon's real size.
     */
    private static final int SOUND_SIZE = 77;

    private TextureRegion continuePic;
    private TextureRegion selectLevelPic;
    private TextureRegion moreGamesPic;

    public MainMenuScreen(Game game) {
        super(game);
        continuePic = Assets.continuePic;
        selectLevelPic = Assets.selectLevelPic;
        moreGamesPic = Assets.moreGamesPic;
    }

    @Override
    public void update(float deltaTime) {
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.mainmenu, 0, 0);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        // Each button is centred on x 240, half the 480-wide view. For example, a region 200 wide
        // is drawn at x 140.
        batcher.draw(continuePic, 240 - continuePic.getRegionWidth() / 2, 380);
        batcher.draw(selectLevelPic, 240 - selectLevelPic.getRegionWidth() / 2, 250);
        batcher.draw(moreGamesPic, 240 - moreGamesPic.getRegionWidth() / 2, 120);

        if(FreeTime.Config.isSoundOn()) {
            batcher.draw(Assets.soundOn, LAYOUT_X_SOUND, LAYOUT_Y_SOUND);
        } else {
            batcher.draw(Assets.soundOff, LAYOUT_X_SOUND, LAYOUT_Y_SOUND);
        }
        batcher.end();
    }

    @Override
    public boolean isTouchArea(int touchX, int touchY, int x, int y, int x_add, int y_add) {
        // The box runs from x to x + x_add and from y to y + y_add, with the edges excluded.
        if(touchX > x && touchX < x + x_add && touchY > y && touchY < y + y_add) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // These rectangles repeat the expressions used in update, so a layout change must be made
        // in both places.
        if(isTouchArea(x, y, 240 - continuePic.getRegionWidth() / 2, 380, continuePic.getRegionWidth(), continuePic.getRegionHeight())) {
            // Continue always resumes at the highest unlocked level, not the last level played.
            FreeTime.Config.setCurrentLevel(FreeTime.Config.getMaxLevel());
            game.setScreen(new GameScreen(game));
        } else if(isTouchArea(x, y, 240 - selectLevelPic.getRegionWidth() / 2, 250, selectLevelPic.getRegionWidth(), selectLevelPic.getRegionHeight()))   {
            game.setScreen(new LevelScreen(game));
        } else if(isTouchArea(x, y, 240 - moreGamesPic.getRegionWidth() / 2, 120, moreGamesPic.getRegionWidth(), moreGamesPic.getRegionHeight())) {
            FreeTime.doExtraAction(PaddleGame.ACTION_MORE_GAME);
        } else if(isTouchArea(x, y, LAYOUT_X_SOUND, LAYOUT_Y_SOUND, SOUND_SIZE, SOUND_SIZE)) {
            FreeTime.Config.updateSoundOn(!FreeTime.Config.isSoundOn());
        }

        // This returns false even when a button handled the tap.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
