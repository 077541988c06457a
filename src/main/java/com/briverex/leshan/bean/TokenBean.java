package com.briverex.leshan.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {

    /**
     * The only field. The object wraps a single token string.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
