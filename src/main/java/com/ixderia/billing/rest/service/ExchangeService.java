/*
 * Retrofit endpoints for key publishing and directory status or photo operations. Unlike the
 * securepack services, these pass the caller's string verbatim in the Authorization header. Paths
 * are relative to the Retrofit base URL.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.ExchangePhoto;
import com.ixderia.billing.rest.dto.request.ExchangeUpn;
import com.ixderia.billing.rest.dto.request.PublishKey;
import com.ixderia.billing.rest.dto.response.ExchangePhotoResponse;
import com.ixderia.billing.rest.dto.response.ExchangeResponse;
import com.ixderia.billing.rest.dto.response.ExchangeStatus;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface ExchangeService {

    @POST("pgp/key/public")
    Observable<ExchangeResponse> putKey(
            @Header("Authorization") String token,
            @Body PublishKey key
    );

    /**
     * Status lookup is a POST carrying the upn in the body, and it yields a list of per-user
     * statuses.
     */
    @POST("exchange/status")
    Observable<List<ExchangeStatus>> status(
            @Header("Authorization") String token,
            @Body ExchangeUpn upn
    );

    /**
     * Photo lookup shares the path used by publishPhoto but uses POST, with the upn in the body,
     * and it returns a list.
     */
    @POST("exchange/photo")
    Observable<List<ExchangePhotoResponse>> getPhoto(
            @Header("Authorization") String token,
            @Body ExchangeUpn upn 
    );

    @PUT("exchange/photo")
    Observable<ExchangeResponse> publishPhoto(
            @Header("Authorization") String token,
            @Body ExchangePhoto photo);

    /**
     * identity fills the {identity} path segment. By default Retrofit URL-encodes it.
     */
    @DELETE("exchange/photo/{identity}")
    Observable<ExchangeResponse> deletePhoto(
            @Header("Authorization") String token,
            @Path("identity") String identity
    );
}
