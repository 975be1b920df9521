package com.ixderia.billing.ews.rest;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import rx.Observable;

public class EwsPhotos {

    public static String buildBaseUrl(String server) {
        return "https://" + (TextUtils.isEmpty(server) ? "mail.exchange-host.example" : server) + "/ews/Exchange.asmx/s/";
    }

    /**
     * Fetch photo from Exchange web services using default photo size
     */
    public static Observable<ResponseBody> fetchPhoto(String ewsServer, String username, String password) {
        // Uses the signed-in username as the mailbox whose photo is fetched, at size 360.
        return fetchPhoto(ewsServer, username, password, 360);
    }


    /**
     * Each call builds a new Retrofit and OkHttpClient, so no connection pool is shared between
     * fetches.
     */
    public static Observable<ResponseBody> fetchPhoto(
        String ewsServer, String username, String password, int photoSize) {
        return EwsClientFactory.createRetrofit(buildBaseUrl(ewsServer), username, password, false)
                .create(EwsService.class)
                .getPhoto(username, new PhotoSize(photoSize));
    }


    /**
     * Fetch photo from Exchange web services using default photo size. This overload allows specification
     * of an email address to fetch the photo for.
     */
    public static Observable<ResponseBody> fetchPhoto(String emailAddress, String ewsServer, String username, String password) {
        // Same default size of 360 as the username-only overload.
        return fetchPhoto(emailAddress, ewsServer, username, password, 360);
    }

    /**
     * Fetch photo from Exchange web services using specified photo size. This overload allows specification
     * of an email address to fetch the photo for.
     */
    public static Observable<ResponseBody> fetchPhoto(
        String emailAddress, String ewsServer, String username, String password, int photoSize) {

        return EwsClientFactory.createRetrofit(buildBaseUrl(ewsServer), username, password, false)
                .create(EwsService.class)
                .getPhoto(emailAddress, new PhotoSize(photoSize));
    }


}
