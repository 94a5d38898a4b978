package com.eltator.gamesdk.floatView.view.nologo;

import com.eltator.gamesdk.floatView.view.TwFloatViewNormal;

/**
 * 不带logo的悬浮按钮，只换图片
 */
public class TwFloatViewNologo extends TwFloatViewNormal {

    @Override
    protected String getFloatDrawable() {
        return "eltator_toolbar_nologobtn";
    }
}
