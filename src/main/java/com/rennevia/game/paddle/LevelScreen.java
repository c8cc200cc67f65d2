/*
 * Builds a paged grid of level buttons once, at construction, then draws the current page every
 * frame and routes taps to paging or to starting a level. The levels map is keyed by zero-based
 * page index, and each page holds 24 blocks laid out in four columns. A block is unlocked when its
 * level number is no higher than FreeTime.Config.getMaxLevel(). currentPage is the only state
 * shared by drawing and paging, and every read assumes it lies between 0 and pageSize - 1.
 */
package com.rennevia.game.paddle;

import com.melnolia.FreeTime;
import com.melnolia.Game;
import com.melnolia.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelScreen extends Screen {
    final int PAGE_LEVEL_MAX = 24;
    int pageSize = 1;
    int currentPage = 0;
    Map<Integer, List<LevelBlock>> levels = new HashMap<Integer, List<LevelBlock>>();

    public LevelScreen(Game game) {
        super(game);
        Assets.loadGameScreen();
        initialLevelBlocks();
    }

    // pageSize = 2, 24 levels per page, 4 blocks per row
    private void initialLevelBlocks()     {
        // This overwrites the field's default of 1. Two pages of 24 give 48 levels, which matches
        // the 48 entries ScoreLeader keeps, and ScoreLeader indexes them by level - 1.
        pageSize = 2;
        // rate is the 1-based level number and keeps counting across pages, so page 0 holds levels
        // 1 to 24 and page 1 holds levels 25 to 48.
        int rate = 1;

        for(int i = 1; i <= pageSize; i++) {
            List<LevelBlock> levelBlocks = new ArrayList<LevelBlock>();

            int show = PAGE_LEVEL_MAX;
            if(i == pageSize) {
                // With pageSize 2 this gives 48 - 24 = 24, the same count as a full page.
                show = (PAGE_LEVEL_MAX * pageSize) - (PAGE_LEVEL_MAX * (pageSize - 1));
            }

            // k is the column, from 0 to 3, wrapped by k %= 4, while (j - 1) / 4 is the row. For
            // example, j = 5 gives k = 0 on row 1.
            for(int j = 1, k = 0; j <= show; j++, k++, k %= 4) {
                int status = LevelBlock.LOCK_TYPE;
                if(rate <= FreeTime.Config.getMaxLevel()) {
                    status = LevelBlock.UNLOCK_TYPE;
                }

                // Columns step right by WIDTH + 10 and rows step down from y 626 by HEIGHT + 6.
                // For example, j = 9 lands in column 0 at y = 626 - 2 * (HEIGHT + 6).
                levelBlocks.add(new LevelBlock(LayoutConstant.LEVEL_BLOCK_LAYOUT_MIN_X + k * (LevelBlock.WIDTH + 10), 626 - ((j - 1) / 4) * (LevelBlock.HEIGHT + 6), status, rate));

                rate++;
            }

            // Subtracting 1 makes the page keys zero-based, so they match currentPage.
            levels.put(i - 1, levelBlocks);
        }
    }


    @Override
    public void update(float deltaTime) {
        // The opaque backgrounds are drawn with blending off. Blending is then turned back on for
        // the icons, which have transparent parts.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.background, 0, 0);
        batcher.draw(Assets.playTop, 0, LayoutConstant.PLAY_TOP_Y);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        batcher.draw(Assets.prev, LayoutConstant.BLOCK_LAYOUT_MIN_X, 20);
        batcher.draw(Assets.next, LayoutConstant.BLOCK_LAYOUT_MAX_X - 64, 20);

        for(LevelBlock t : levels.get(currentPage)) {
            if(t.isLock()) {
                batcher.draw(Assets.lock, t.x, t.y);
            } else {
                batcher.draw(Assets.unlock, t.x, t.y);

                // Stars are drawn only on unlocked blocks, scaled to 48x48 over the block's
                // corner.
                if(ScoreLeader.getInstance().isStar(t.number)) {
                    batcher.draw(Assets.star, t.x, t.y, 48, 48);
                }
            }
        }
        batcher.end();

        // Score text is drawn after every icon, so it sits on top of the lock, unlock and star
        // images, offset 32 right and 55 up from the block origin.
        batcher.begin();
        for(LevelBlock t : levels.get(currentPage)) {
            if(!t.isLock()) {
                Assets.font.draw(batcher, Integer.toString(ScoreLeader.getInstance().getScore(t.number)), t.x + 32, t.y + 55);
            }
        }

        batcher.end();
    }

    private boolean isPrevPage(int touchX, int touchY)  {
        // This is the 64x64 box where Assets.prev is drawn. The strict comparisons leave out its
        // edges.
        if(touchX > LayoutConstant.BLOCK_LAYOUT_MIN_X && touchX < LayoutConstant.BLOCK_LAYOUT_MIN_X + 64 && touchY > 20 && touchY < 84) {
            return true;
        } else return false;
    }

    private boolean isNextPage(int touchX, int touchY)  {
        if(touchX > LayoutConstant.BLOCK_LAYOUT_MAX_X - 64 && touchX < LayoutConstant.BLOCK_LAYOUT_MAX_X && touchY > 20 && touchY < 84) {
            return true;
        } else return false;
    }

    private void selectLevel(float touchX, float touchY) {
        for(LevelBlock t : levels.get(currentPage)) {
            // Locked blocks ignore taps, and the first block that matches ends the search. The
            // current level is set before GameScreen is built so that the new screen can read it.
            if(!t.isLock() && t.isClicked(touchX, touchY)) {
                FreeTime.Config.setCurrentLevel(t.number);
                game.setScreen(new GameScreen(game));
                break;
            }
        }
    }

    private void goNext() {
        // The page wraps from last to first. With pageSize 2, page 1 goes to 0.
        currentPage = (currentPage + 1) % pageSize;
    }

    private void goPrev() {
        // With pageSize 2, page 0 gives abs(-1) % 2 = 1 and page 1 gives 0, so the two pages swap.
        currentPage = Math.abs(currentPage - 1) % pageSize;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        boolean handled = false;

        // Paging taps report handled. A tap that falls through to level selection reports false,
        // whether or not a level was hit.
        if(isNextPage(x, y)) {
            goNext();
            handled = true;
        } else if(isPrevPage(x, y)) {
            goPrev();
            handled = true;
        } else {
            selectLevel(x, y);
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
