package com.briverex.leshan.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordValEditTextTest {

    private final PasswordValEditText et = new PasswordValEditText(RuntimeEnvironment.getApplication());

    private boolean val(String pwd) {
        et.setText(pwd);
        return et.isPwdVal();
    }

    @Test
    public void eightToSixteenWithLettersAndDigits() {
        // Eight and sixteen characters pass, seven and seventeen fail; a letter and a digit are
        // both needed, symbols are allowed, a space is not.
        assertTrue(val("abc12345"));
        assertTrue(val("Abcdefgh12345678"));
        assertTrue(val("a1!@#$%^"));
        assertFalse(val(""));
        assertFalse(val("abc1234"));
        assertFalse(val("abcdefgh123456789"));
        assertFalse(val("abcdefgh"));
        assertFalse(val("12345678"));
        assertFalse(val("abc 12345"));
    }
}
