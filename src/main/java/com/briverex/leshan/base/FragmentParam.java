/*
 * Public-field holder pairing a class, a source CubeFragment and payload.
 */
package com.briverex.leshan.base;

public class FragmentParam {

    public Class<?> cls;
    public CubeFragment from;
    public Object data;
}
