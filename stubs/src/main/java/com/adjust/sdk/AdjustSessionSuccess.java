package com.adjust.sdk;

/** Stand-in for the Adjust v4 SDK's session result (see Adjust). */
public class AdjustSessionSuccess {
    public String message;
    public String timestamp;
    public String adid;
}
