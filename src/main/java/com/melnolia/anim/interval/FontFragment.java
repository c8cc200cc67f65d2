/*
 * Draws a text message that rises from a start point over a fixed two seconds, with y growing
 * linearly with the interval's progress.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.cocos2d.types.CGPoint;

public class FontFragment extends IntervalFragment {

    private static final int DELTA_Y = 30;
    private static final float animationTime = 2f;
    private BitmapFont font;
    private String message;
    private CGPoint beginPoint;

    public static FontFragment action(BitmapFont font, String mes, CGPoint beginPoint) {
        return new FontFragment(font, mes, beginPoint);
    }

    protected FontFragment(BitmapFont font, String mes, CGPoint beginPoint) {
        super(animationTime);
        this.font = font;
        this.message = mes;
        this.beginPoint = beginPoint;
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        // time runs from 0 to 1, so the text climbs DELTA_Y = 30 units in total. At time 0.5 it is
        // drawn 15 above beginPoint.y. The batch must already be begun, as Director.render does.
        font.draw(batcher, message, beginPoint.x, beginPoint.y + DELTA_Y * time);
    }
}
