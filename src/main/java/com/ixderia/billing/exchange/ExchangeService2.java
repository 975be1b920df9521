/*
 * Client for the photo and status operations of a secure API. The API's endpoint is found by SRV
 * lookup on the host part of the username and cached. Each public operation first obtains an
 * authorization header inside a Callable, then flatMaps that header into the REST call made
 * through ServiceFactory. Because fromCallable is lazy, no DNS lookup, authorization or request
 * happens until the returned Observable is subscribed. Header errors reach subscribers as onError.
 */
package com.ixderia.billing.exchange;

import android.util.Pair;

import com.ixderia.billing.BillingBase;
import com.ixderia.billing.OAuthCredentials;
import com.ixderia.billing.discovery.ServiceLocator;
import com.ixderia.billing.endpoint.Endpoint;
import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.ExchangePhoto;
import com.ixderia.billing.rest.dto.request.ExchangeUpn;
import com.ixderia.billing.rest.dto.response.ExchangeResponse;
import com.ixderia.billing.rest.dto.response.ExchangeStatus;
import com.taldador.OAuthClient;
import com.taldador.OAuthException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

public class ExchangeService2 extends BillingBase {

  private final String username;
  private final String password;
  private final OAuthCredentials credentials;
  /**
   * Set by the first getEndpoint call and then reused; only a null value triggers a new lookup.
   */
  private Endpoint cachedEndpoint;

  public ExchangeService2(final OAuthCredentials credentials, final String username, final String password) {
    this.credentials = credentials;
    this.username = username;
    this.password = password;
  }

  private Endpoint getEndpoint() {
    if (cachedEndpoint == null) {
      cachedEndpoint = ServiceLocator.secureApiAddress(parseHost(this.username));
    }
    return cachedEndpoint;
  }

  /**
   * Public API
   */
  public Observable<ExchangeStatus> getStatus(final Collection<String> ids) {
    // The UPN body is built as soon as getStatus is called; the header and request wait for
    // subscription.
    final ExchangeUpn upn = new ExchangeUpn().addAll(ids);
    // Header, then a status request that yields one list, then that list is flattened into
    // separate ExchangeStatus items.
    return Observable.fromCallable(StatusCall.create(this))
            .flatMap(StatusRequestFunc.create(this, upn))
            .flatMap(ListToObservableFunc.<ExchangeStatus>instance());
  }

  /**
   * Public API
   */
  public Observable<ExchangeResponse> uploadPhotos(final Observable<ExchangePhoto> photos) {
    // Each photo is paired with its own header, built when that photo arrives.
    return photos.concatMap(new Func1<ExchangePhoto, Observable<Pair<String, ExchangePhoto>>>() {
      @Override
      public Observable<Pair<String, ExchangePhoto>> call(final ExchangePhoto photo) {
        // concatMap subscribes to one zip at a time, so headers are built one by one in photo
        // order. The later flatMap may run uploads concurrently, so responses can arrive out of
        // order.
        return Observable.zip(Observable.fromCallable(PhotoUploadCall.create(ExchangeService2.this)), Observable.just(photo),
                PairFunc.<String, ExchangePhoto>instance());
      }
    })
            .flatMap(PublishPhotoFunc.create(this));
  }

  /**
   * Public API
   */
  public Observable<ExchangeResponse> clearPhotos() {
    // Header first, then the delete request for this user's photo.
    return Observable.fromCallable(PhotoDeleteCall.create(this))
            .flatMap(DeletePhotoFunc.create(this));
  }

  /**
   * Authorization header for the exchange status request
   */
  String statusRequest() throws Exception {
    // Only produces the header; updateStatus sends the actual request, using the header StatusCall
    // returns.
    return sendRequest(getEndpoint().getUrl() + "exchange/status", "POST");
  }

  /**
   * Authorization header for the photo upload request
   */
  String uploadRequest() throws Exception {
    return sendRequest(getEndpoint().getUrl() + "exchange/photo", "PUT");
  }

  /**
   * Authorization header for the photo delete request
   */
  String deleteRequest() throws Exception {
    return sendRequest(getEndpoint().getUrl() + "exchange/photo/" + this.username, "DELETE");
  }

  /**
   * Creates a new OAuthClient on every call and authorizes it with the username and password
   * before asking for the header. Nothing is reused between requests.
   */
  private String sendRequest(final String url, final String verb) throws OAuthException, GeneralSecurityException, IOException, URISyntaxException {
    final Endpoint apiAddress = getEndpoint();
    // The port is passed as text, e.g. 443 becomes "443".
    final OAuthClient client = new OAuthClient(apiAddress.getProtocol(), apiAddress.getAddress(), String.valueOf(apiAddress.getPort()), this.credentials.getConsumerKey(), this.credentials.getConsumerSecret());
    client.authorize(this.username, this.password);
    return client.authorizationHeader(verb, url, null);
  }

  /**
   * The raw Observable is treated by StatusRequestFunc as emitting List<ExchangeStatus>.
   */
  Observable updateStatus(final ExchangeUpn upn, final String authHeader) {
    return ServiceFactory.exchangeService(getEndpoint().getUrl()).status(authHeader, upn);
  }

  Observable publishPhoto2(final Pair<String, ExchangePhoto> params) {
    // params.first is the header from PhotoUploadCall; params.second is the photo it was built
    // for.
    return ServiceFactory.exchangeService(getEndpoint().getUrl()).publishPhoto(params.first, params.second);
  }

  Observable deletePhotoById(final String authHeader) {
    // The argument is used only as the header; the photo to delete is chosen by this.username.
    return ServiceFactory.exchangeService(getEndpoint().getUrl()).deletePhoto(authHeader, this.username);
  }
}
