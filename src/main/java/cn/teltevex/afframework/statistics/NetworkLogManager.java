/*
 * Singleton that turns each HTTP exchange reported by AFHttpLogger into local log records: one
 * NetworkRequest plus one NetworkHeader per header. All of them share a freshly generated uuid
 * that links them. The constructor registers it with AFHttpLogger, so nothing is captured until
 * getInstance is first called. The records are written through AFDBInterface.
 * AFDBInterface_Mysql's insert methods read them in that form for upload: requests by uuid,
 * headers by their own id.
 */
package cn.teltevex.afframework.statistics;

import cn.teltevex.afframework.AFManager;
import cn.teltevex.afframework.statistics.entity.NetworkHeader;
import cn.teltevex.afframework.statistics.entity.NetworkRequest;
import cn.teltevex.aflibraries.network.http.AFHttpLogger;
import cn.teltevex.aflibraries.network.http.HttpLogRegisterBase;
import cn.teltevex.aflibraries.network.http.RequestInfo;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.UUIDUtil;

import java.util.ArrayList;

/**
 * 描述：网络日志收集管理类
 */
public class NetworkLogManager extends AFManager implements HttpLogRegisterBase {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile NetworkLogManager instance = null;

    private NetworkLogManager() {
        Logger.getLogger()
                .d("初始化网络日志管理器");
        // The constructor runs once, so the manager is added to AFHttpLogger only once.
        AFHttpLogger.getInstance()
                .addRegister(this);
    }

    public static NetworkLogManager getInstance() {
        if (instance == null) {
            synchronized (NetworkLogManager.class) {
                if (instance == null) {
                    instance = new NetworkLogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestInfo(RequestInfo info) {
        // One uuid per exchange ties the request row to all of its header rows.
        String uuid = UUIDUtil.generator();

        NetworkRequest request = new NetworkRequest();
        request.setUuid(uuid);
        request.setRequestUrl(info.getRequestUrl());
        request.setRequestMethod(info.getRequestMethod());
        request.setRequestBody(info.getRequestBody());
        request.setRequestContentLength(info.getRequestContentLength());
        request.setRequestTime(info.getRequestTime());
        request.setResponseBody(info.getResponseBody());
        request.setResponseContentLength(info.getResponseContentLength());
        request.setResponseStatus(info.getResponseStatus());
        request.setResponseMessage(info.getResponseMessage());
        request.setResponseTime(info.getResponseTime());
        request.setPeriod(info.getPeriod());
        request.setVersion(info.getVersion());
        // The request is stored before its headers; addRequestLog also stamps the capture time.
        addRequestLog(request);

        ArrayList<NetworkHeader> headerList = new ArrayList<>();
        // Each header of the exchange is copied into a NetworkHeader with the same uuid. No
        // headers produce an empty list, which addHeaderListLog skips.
        for (int i = 0; i < info.getHeaders()
                .size(); i++) {
            NetworkHeader header = new NetworkHeader();
            header.setUuid(uuid);
            header.setHeaderType(info.getHeaders()
                    .get(i)
                    .getHeaderType());
            header.setHeaderKey(info.getHeaders()
                    .get(i)
                    .getHeaderKey());
            header.setHeaderValue(info.getHeaders()
                    .get(i)
                    .getHeaderValue());
            headerList.add(header);
        }
        addHeaderListLog(headerList);
    }

    /**
     * 描述：添加网络请求内容日志
     *
     * @param entity 网络请求
     */
    private void addRequestLog(NetworkRequest entity) {
        if (entity != null) {
            // The capture time is stored as epoch milliseconds in text. The MySQL upload of
            // request rows replaces it with the upload time.
            entity.setOperateTime(String.valueOf(System.currentTimeMillis()));
            Logger.getLogger()
                    .d("添加一条网络请求日志：" + entity.getRequestUrl());
            AFDBInterface.getInstance()
                    .insertOrUpdateNetworkRequestLog(entity);
        }
    }

    /**
     * 描述：添加网络请求头信息日志
     *
     * @param entities 网络请求头信息集合
     */
    private void addHeaderListLog(ArrayList<NetworkHeader> entities) {
        // A null or empty list writes nothing. Otherwise the whole list is handed to AFDBInterface
        // in a single call.
        if (entities != null && entities.size() != 0) {
            Logger.getLogger()
                    .d("添加" + entities.size() + "条网络请求头信息日志");
            AFDBInterface.getInstance()
                    .insertOrUpdateNetworkHeaderListLog(entities);
        }
    }

}
