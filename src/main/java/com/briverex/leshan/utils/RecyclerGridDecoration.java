package com.briverex.leshan.utils;

/**
 * 图片网格的等宽间距（同 ItemDecoration）
 */
public class RecyclerGridDecoration extends ItemDecoration {

    /**
     * Same spacing as ItemDecoration; adds no behaviour of its own.
     */
    public RecyclerGridDecoration(int space, int spanCount) {
        super(space, spanCount);
    }
}
