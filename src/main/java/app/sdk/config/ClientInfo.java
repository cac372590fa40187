package app.sdk.config;

/**
 * The client keys of one platform; the first value is the lounge (platform) id.
 */
public class ClientInfo {
    private final String loungeId;
    private final String clientId;
    private final String clientSecret;

    public ClientInfo(String loungeId, String clientId, String clientSecret) {
        this.loungeId = loungeId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getLoungeId() { return loungeId; }

    public String getClientId() { return clientId; }

    public String getClientSecret() { return clientSecret; }
}
