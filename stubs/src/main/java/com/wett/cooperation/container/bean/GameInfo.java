/* Stand-in for the TT (wett) game SDK (not served by any registry reachable here): the game settings (none is set). */
package com.wett.cooperation.container.bean;

public class GameInfo {
}
