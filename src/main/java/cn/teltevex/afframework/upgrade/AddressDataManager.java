/*
 * Fetches the latest service addresses from the server configured as AddressServer, passing the
 * app's current address version, app id and location to AddressService.
 */
package cn.teltevex.afframework.upgrade;

import cn.teltevex.afframework.config.ServerConfig;

import com.google.gson.annotations.SerializedName;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 描述：服务地址数据管理，向 config_server.xml 中的 AddressServer 请求最新服务地址
 */
public class AddressDataManager {

    public Observable<AddressEntity> getServiceAddress(String version, String appID, String location) {
        // A new Retrofit client is built on every call, so a changed AddressServer URL takes
        // effect on the next call. The Gson converter and RxJava adapter let the service return an
        // Observable.
        AddressService service = new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getServerUrl("AddressServer"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AddressService.class);
        return service.getServiceAddressList(new CurVersion(version, appID, location));
    }

    /**
     * 描述：本地的服务地址版本信息
     */
    public static class CurVersion {
        /**
         * SerializedName fixes the JSON keys that Gson uses for these fields.
         */
        @SerializedName("version")
        private final String version;
        @SerializedName("appID")
        private final String appID;
        @SerializedName("location")
        private final String location;

        public CurVersion(String version, String appID, String location) {
            this.version = version;
            this.appID = appID;
            this.location = location;
        }
    }
}
