/*
 * Calls callBack.act with the target when start runs. As an instant fragment it is then done after
 * its first render.
 */
package com.melnolia.anim.instant;

import com.melnolia.sprite.GameObject;

public class CallBackFragment extends InstantFragment {

    private FuncCallBack callBack;

    public static CallBackFragment action(FuncCallBack callBack) {
        return new CallBackFragment(callBack);
    }

    protected CallBackFragment(FuncCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void start(GameObject body) {
        super.start(body);
        callBack.act(target);
    }
}
