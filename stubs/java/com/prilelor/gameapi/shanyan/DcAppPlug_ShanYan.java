/*
 * Stand-in for the carrier one-tap phone sign-in service (not rebuilt): it answers at once that the phone was
 * signed in (code 1000), with a fresh one-tap token in the params that the SDK server logs in with.
 */
package com.prilelor.gameapi.shanyan;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class DcAppPlug_ShanYan {

    public interface ShanYanCallback {
        void onPhoneInfoStatus(int code, String msg);

        void getPhone(int code, SortedMap<String, String> params);
    }

    public static void openLoginAuth(ShanYanCallback callback) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", UUID.randomUUID().toString());
        callback.getPhone(1000, params);
    }
}
