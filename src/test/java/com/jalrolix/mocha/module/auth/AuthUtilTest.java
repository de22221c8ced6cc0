package com.jalrolix.mocha.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthUtilTest {

    @Test
    public void numbersOfTheLoginRegionComeBackInLocalForm() {
        // International and local forms of one Myanmar mobile number give the same local number.
        assertEquals("09425123456", AuthUtil.validatePhone(" +959425123456 "));
        assertEquals("09425123456", AuthUtil.validatePhone("09425123456"));
        // A number the region doesn't have is refused.
        assertNull(AuthUtil.validatePhone("0912345678"));
    }
}
