/* Stand-in for the Baidu game SDK's answer type (sign-in, billing and ad services are not rebuilt). */
package com.baidu.gamesdk;

public interface IResponse<T> {

    void onResponse(int resultCode, String resultDesc, T extraData);
}
