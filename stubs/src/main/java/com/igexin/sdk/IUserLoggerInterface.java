/* Stand-in for the Getui push SDK (not served by any registry reachable here): the debug logger. */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
