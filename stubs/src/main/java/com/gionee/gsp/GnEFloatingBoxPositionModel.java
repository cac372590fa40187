/* Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): the float box position. */
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
    RIGHT_TOP
}
