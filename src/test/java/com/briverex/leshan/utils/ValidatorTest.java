package com.briverex.leshan.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void phoneEmailAndIdNumber() {
        assertTrue(Validator.isMobile("13800000001"));
        // A second digit of 2 fails, and so do ten digits.
        assertFalse(Validator.isMobile("12800000001"));
        assertFalse(Validator.isMobile("1380000000"));
        assertFalse(Validator.isMobile(null));

        assertTrue(Validator.isEmail("li.ming@leshan.gov.cn"));
        assertFalse(Validator.isEmail("li.ming@leshan"));
        assertFalse(Validator.isEmail("li ming@leshan.cn"));

        assertTrue(Validator.isIDCard("511102199003071235"));
        assertTrue(Validator.isIDCard("11010519491231002x"));
        assertFalse(Validator.isIDCard("511102199003071236")); // wrong check digit
        // The check digit for 51110219900307123 is 5, so both 6 and X fail.
        assertFalse(Validator.isIDCard("51110219900307123X"));
        // Fifteen digits pass without a check digit; sixteen fail.
        assertTrue(Validator.isIDCard("511102900307123"));
        assertFalse(Validator.isIDCard("5111021990030712"));
    }
}
