/*
 * Base contract for what the Director runs: render is called once per frame, isDone is checked
 * after each render, and stop follows once it is done. start binds the GameObject that subclasses
 * act on. tag is matched by tag-based removal.
 */
package com.melnolia.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.sprite.GameObject;

public abstract class Fragment {
    protected int tag;
    protected GameObject target;

    public int getTag() {
        return tag;
    }

    public Fragment setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public GameObject getBody() {
        return target;
    }


    public void start(GameObject body) {
        target = body;
    }

    public abstract boolean isDone();

    public abstract void render(SpriteBatch batcher, float deltaTime);

    public abstract void stop();

    public abstract void update(SpriteBatch batcher, float time);
}
