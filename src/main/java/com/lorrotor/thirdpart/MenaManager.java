package com.lorrotor.thirdpart;

/**
 * The slot of the Mena (Middle East) channel in ThirdPartManager's table. This build carries no SDK for it, so the
 * manager stays out of the table (a channel build that adds the SDK switches it on here).
 */
public class MenaManager implements IThirdPart {

    @Override
    public boolean isSupport() {
        return false;
    }
}
