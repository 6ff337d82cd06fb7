/*
 * Checks that signing in leads to MainActivity, both for the seeded member and for a user newly
 * registered with that member's referral code.
 */
package com.quasavan.happy.happythought;

import static org.junit.Assert.assertEquals;

import com.quasavan.happy.happythought.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensMainActivity() {
        assertEquals(MainActivity.class.getName(), login(MEMBER_MOBILE, MEMBER_PASSWORD).getComponent().getClassName());
    }

    @Test
    public void newUserRegistersAndLogsIn() {
        assertEquals(MainActivity.class.getName(), login(register(), "secret1").getComponent().getClassName());
    }
}
