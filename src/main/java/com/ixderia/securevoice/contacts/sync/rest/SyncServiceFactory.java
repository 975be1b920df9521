package com.ixderia.securevoice.contacts.sync.rest;

import com.google.gson.GsonBuilder;
import com.ixderia.securevoice.contacts.sync.ServerUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SyncServiceFactory {

    /**
     * The base URL is ServerUrls.defaultUrl() unless the setting securevoice.sync.url names another.
     * Map keys (the phone types) are written by enum name, as SecurePackContact.toJson does.
     */
    public static SyncService createSyncService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("securevoice.sync.url", ServerUrls.defaultUrl()))
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().enableComplexMapKeySerialization().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(SyncService.class);
    }
}
