/*
 * Runs fragments each frame inside one SpriteBatch begin/end pass. Fragments with no target sit in
 * one queue, and fragments with a target are grouped per GameObject in pooled HashElement entries.
 * render steps the untargeted queue first and then each target's queue, stopping and dropping
 * every fragment that reports done. A target whose queue empties gives its entry back to the pool.
 * The two-argument addAction calls start on the fragment before its first render; the one-argument
 * form does not.
 */
package com.melnolia.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.melnolia.sprite.GameObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Director {
    private static Director sInstance = null;
    private static final String TAG = Director.class.getSimpleName();
    private final ConcurrentLinkedQueue<Fragment> entries = new ConcurrentLinkedQueue<>();
    private boolean pause = false;
    /**
     * HashElement objects are reused: deleteHashElement sets target to null before freeing an
     * entry, and addAction sets it again after obtaining one.
     */
    private Pool<HashElement> pool = new Pool<HashElement>() {
        @Override
        protected HashElement newObject() {
            return new HashElement();
        }
    };
    private final ConcurrentHashMap<GameObject, HashElement> targets = new ConcurrentHashMap<>();
    /**
     * Scratch list shared by every call to foreachActions; it is cleared after each queue, so it
     * holds nothing between calls.
     */
    private final List<Fragment> tempRecycle = new ArrayList<>();

    private Director() {

    }

    public static Director getInstance() {
        if (sInstance == null) {
            sInstance = new Director();
        }
        return sInstance;
    }

    public void render(SpriteBatch batcher, float deltaTime) {
        // While paused nothing is rendered and no deltaTime reaches any fragment, so their elapsed
        // times stay frozen.
        if (!pause) {
            batcher.enableBlending();
            batcher.begin();
            foreachActions(entries, batcher, deltaTime);
            // Entries may be removed from the concurrent map during this loop; its iterator does
            // not throw ConcurrentModificationException for that.
            for (GameObject target : targets.keySet()) {
                HashElement currentTarget = targets.get(target);
                // The entry can be gone by the time it is looked up, for example if a fragment's
                // render removed it, so null is skipped.
                if (currentTarget != null) {
                    foreachActions(currentTarget.actions, batcher, deltaTime);
                    if (currentTarget.actions.isEmpty()) {
                        deleteHashElement(currentTarget);
                    }
                }
            }
            batcher.end();
        }
    }


    /**
     * Each fragment renders once with deltaTime, and isDone is checked only after that render, so
     * every fragment is drawn at least once. For example, an InstantFragment runs update(1) and is
     * stopped and removed in the same frame. Finished fragments are gathered first and removed
     * together after the loop.
     */
    private void foreachActions(ConcurrentLinkedQueue<Fragment> actions, SpriteBatch batcher, float deltaTime) {
        for (Fragment c : actions) {
            c.render(batcher, deltaTime);
            if (c.isDone()) {
                tempRecycle.add(c);
                c.stop();
            }
        }
        actions.removeAll(tempRecycle);
        tempRecycle.clear();
    }

    /**
     * The first fragment for a target creates its entry. If the same instance is already queued
     * for that target, it is neither added twice nor restarted.
     */
    public void addAction(Fragment action, GameObject target) {
        HashElement element = targets.get(target);
        if (element == null) {
            element = pool.obtain();
            element.target = target;
            targets.put(target, element);
        }
        if (!element.actions.contains(action)) {
            element.actions.add(action);
            action.start(target);
        }
    }

    /**
     * start is not called here, so the fragment keeps whatever target it had, which is null for a
     * new one. removeAction(Fragment) looks for such fragments in this queue.
     */
    public void addAction(Fragment action) {
        entries.add(action);
    }

    /**
     * Fragments removed this way are not stopped; their queues are only cleared.
     */
    public void removeAllActions() {
        for (GameObject target : targets.keySet()) {
            removeAllActions(target);
        }
        entries.clear();
    }

    public void removeAllActions(GameObject target) {
        if (target == null)
            return;
        HashElement element = targets.get(target);
        if (element != null) {
            deleteHashElement(element);
        } else {
            Gdx.app.log(TAG, "removeAllActions: target not found");
        }
    }

    /**
     * Removes an action from a target, with a tag
     */
    public void removeAction(int tag, GameObject target) {
        if (target == null)
            return;

        // Only the first fragment with a matching tag is removed. An entry left empty stays in the
        // map until the next render finds its queue empty and deletes it.
        HashElement element = targets.get(target);
        if (element != null) {
            Fragment deleteFragment = null;

            for (Fragment fragment : element.actions) {
                if (tag == fragment.getTag()) {
                    deleteFragment = fragment;
                    break;
                }
            }
            if (deleteFragment != null) {
                element.actions.remove(deleteFragment);
            }
        }
    }


    /** Removes an action given an action reference */
    public void removeAction(Fragment action) {
        if ( action == null )
            return;

        // The lookup goes through the target bound in start(); a fragment added without a target
        // is taken from the untargeted entries.
        if (action.target == null) {
            entries.remove(action);
            return;
        }
        HashElement element = targets.get(action.target);
        if ( element != null ) {
            // Unlike the tag-based removal, an entry emptied here is deleted at once.
            synchronized (element.actions) {
                element.actions.remove(action);
                if (element.actions.isEmpty() ) {
                    deleteHashElement( element);
                }
            }
        } else
            Gdx.app.log(TAG, "removeAction: target not found");
    }

    /**
     * A freed entry has a null target, so deleting the same entry twice does nothing the second
     * time. The queue is cleared before the map entry goes, and the cleared fragments are not
     * stopped.
     */
    private void deleteHashElement(HashElement element) {
        if (element.target!=null) {
            element.actions.clear();
            HashElement removedEl = targets.remove(element.target);
            if (removedEl!= null) {
                removedEl.target = null;
                pool.free(removedEl);
            }
        }
    }


    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * Pairs a target with its queue; target is null while the entry sits in the pool.
     */
    private static class HashElement {
        GameObject target;
        final ConcurrentLinkedQueue<Fragment> actions = new ConcurrentLinkedQueue<>();
    }

}
