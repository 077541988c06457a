/*
 * Callbacks for entering, leaving and returning to a fragment, with optional data.
 */
package com.briverex.leshan.base;

public interface ICubeFragment {

    void onBack();

    void onBackWithData(Object data);

    void onEnter(Object data);

    void onLeave();

    boolean processBackPressed();


}
