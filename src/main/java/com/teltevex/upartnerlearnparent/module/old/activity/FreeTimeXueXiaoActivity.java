package com.teltevex.upartnerlearnparent.module.old.activity;

/**
 * 免打扰时段 while the school state is 1 (FunctionFragment opens this one then): the school sets the
 * times, so the same setting shows without the add and delete actions.
 */
public class FreeTimeXueXiaoActivity extends FreeTimeActivity {

    @Override
    protected boolean isEditable() {
        return false;
    }
}
