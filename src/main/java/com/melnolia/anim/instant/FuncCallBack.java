/*
 * Callback that CallBackFragment invokes with its target GameObject when started.
 */
package com.melnolia.anim.instant;

import com.melnolia.sprite.GameObject;

public interface FuncCallBack{
    public void act(GameObject body);
}
