/*
 * A fluent builder that gathers four strings and turns them into a PublishKey. The email is used
 * twice: as the Ticket's info and as the User's emailAddress. Each build call creates new objects,
 * and any setter not called leaves that value null.
 */
package com.ixderia.billing.rest.dto.request;

public final class PublishKey$Builder {
    private String key;

    private String appName;

    private String displayName;
    private String email;

    public PublishKey$Builder setKey(String key){
        this.key = key;
        return this;
    }

    public PublishKey$Builder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public PublishKey$Builder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public PublishKey$Builder setEmail(String email) {
        this.email = email;
        return this;
    }

    public PublishKey build (){
        PublishKey publishKey = new PublishKey();
        publishKey.key = key;
        publishKey.ticket = new Ticket( appName,  email);
        publishKey.user = new User(displayName, email);
        return publishKey;
    }
}
