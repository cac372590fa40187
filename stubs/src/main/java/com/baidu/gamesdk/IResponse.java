/* Stand-in for the Baidu game SDK (not served by any registry reachable here): a result callback. */
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
