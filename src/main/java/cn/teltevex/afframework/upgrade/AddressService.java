/*
 * Retrofit interface that POSTs the current version info and emits the parsed AddressEntity.
 */
package cn.teltevex.afframework.upgrade;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AddressService {

    @POST("/fw!getFWDZList.action")
    Observable<AddressEntity> getServiceAddressList(@Body AddressDataManager.CurVersion curVersion);

}
