/*
 * Retrofit contract for the contacts sync server. Each call is a POST that sends a BasicAuthHeader
 * as Authorization and emits one SyncResponse, whose data is the server's reply.
 */
package com.ixderia.securevoice.contacts.sync.rest;

import com.ixderia.securevoice.contacts.sync.rest.dto.Hash;
import com.ixderia.securevoice.contacts.sync.rest.dto.Manage;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncData;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

public interface SyncService {

    /**
     * Sends the last hash the app knows; the reply also carries the server's new hash.
     */
    @POST("contacts/sync")
    Observable<SyncResponse<SyncData>> getSync(@Header("Authorization") BasicAuthHeader auth, @Body Hash hash);

    @POST("contacts/manage")
    Observable<SyncResponse<Hash>> setManage(@Header("Authorization") BasicAuthHeader auth, @Body Manage manage);

    /**
     * Sends no body, so only the auth header identifies the account.
     */
    @POST("contacts/deleteAll")
    Observable<SyncResponse<Hash>> deleteAll(@Header("Authorization") BasicAuthHeader auth);
}
