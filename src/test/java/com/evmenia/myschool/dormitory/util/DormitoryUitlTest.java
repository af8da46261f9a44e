/*
 * Pins the picture addresses DormitoryUitl builds. Each address is the host, an endpoint, then
 * ?params= with raw JSON holding the token and the picture id. A comma list gives one address per
 * id, in order, and an empty string gives an empty list. The LS forms put LS before each id, and
 * the two-argument forms replace /dromcheck/downAttach with the given path.
 */
package com.evmenia.myschool.dormitory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xn.evmenia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DormitoryUitlTest {
    private static final String HOST = "https://dormitory.example/magus";
    /**
     * This prefix ends just after the opening quote of pictureId, so each assertion appends the id
     * and then the closing quote and brace.
     */
    private static final String ARGS = "?params={\"token\":\"token-student1\",\"pictureId\":\"";

    @Test
    public void pictureAddressesCarryTheTokenAndEachPictureId() {
        TestSupport.signIn("20160001");
        String attach = HOST + "/dromcheck/downAttach" + ARGS;
        assertEquals(Arrays.asList(attach + "7\"}"), DormitoryUitl.imgGetUris("7"));
        // For example, "7,8" gives two addresses that end in 7"} and 8"}, in that order.
        assertEquals(Arrays.asList(attach + "7\"}", attach + "8\"}"), DormitoryUitl.imgGetUris("7,8"));
        assertEquals(Arrays.asList(attach + "LS7\"}", attach + "LS8\"}"), DormitoryUitl.imgGetLSUris("7,8"));
        assertTrue(DormitoryUitl.imgGetUris("").isEmpty());
        assertEquals(attach + "7\"}", DormitoryUitl.imgGetUri("7"));
        assertEquals(attach + "LS7\"}", DormitoryUitl.imgGetLSUri("7"));
        assertEquals(HOST + "/dromcheck/roomPic" + ARGS + "7\"}", DormitoryUitl.imgGetUri("7", "/dromcheck/roomPic"));
        assertEquals(HOST + "/dromcheck/roomPic" + ARGS + "LS7\"}", DormitoryUitl.imgGetLSUri("7", "/dromcheck/roomPic"));
    }
}
