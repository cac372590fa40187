package com.lorrotor.start;

import java.security.Permission;

/** Turns System.exit into an exception for a while, so that a run or a test sees the app exit and goes on. */
public final class Exit extends SecurityManager {

    static final class Called extends RuntimeException {
        final int status;

        Called(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Runs the action; gives the status it exits with, or null when it does not exit. */
    public static Integer of(Runnable action) {
        System.setSecurityManager(new Exit());
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof Called) return ((Called) cause).status;
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Override
    public void checkExit(int status) {
        throw new Called(status);
    }

    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
    }
}
