/*
 * Holds a paddle's position and measures where a ball sits relative to the paddle centre. Width is
 * static and set by the shared style, so every paddle has the same width, and to() changes it for
 * all of them.
 */
package com.rennevia.game.paddle;

public class Paddle {
    public static final int SENSOR_ACCEL = 300;
    public static Type style = Type.Longest;            // 板式类型
    public static float WIDTH = style.Width;            // 根据板式类型的不同 设置不同的宽度
    public static float HEIGHT = 21;                    // 设置高度

    /**
     * The start x centres the paddle on 240 using the WIDTH in effect when it is constructed, so
     * call to() before creating the paddle.
     */
    public float x = 240 - WIDTH / 2;                   // 设置 面板的起始X
    public float y = 110;                               // 设置面板的起始Y

    public static void to(Type type) {
        WIDTH = type.Width;
        style = type;
    }

    public float getMidPositionX() {
        return x + WIDTH / 2;
    }

    public float getMidPositionY() {
        return y;
    }

    public float getBallXAccel(Ball ball) {
        // 根据球相对面板中心的偏移计算 x 方向速度
        float avgX = ball.x - getMidPositionX() + Ball.HALF_WIDTH ;

        // The offset is scaled so that a ball at the paddle's edge gets 200. For example, width
        // 110 with an offset of 55 gives 400 * 55 / 110 = 200, and hits left of centre give
        // negative values.
        return 400 * avgX / WIDTH;
    }

    /**
     * 球是否落在面板中部（离中心不足宽度的 1/8）
     */
    public boolean isInMid(Ball ball) {
        float abX = Math.abs(ball.x - getMidPositionX() + Ball.HALF_WIDTH);
        return abX < WIDTH / 8F;

    }

    /**
     * 是否是左边
     */
    public boolean isInLeft(Ball ball) {
        return ball.x - getMidPositionX() + Ball.HALF_WIDTH < 0;
    }

    public static enum Type {
        Longest(110), Normal(90), Shortest(70);

        public float Width;

        Type(float width) {
            Width = width;
        }
    }
}
