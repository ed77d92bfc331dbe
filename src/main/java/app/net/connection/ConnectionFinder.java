/*
 * Finds the connection that carries an HTTP exchange. It tries, in order, the connection already
 * held by streamAllocation, a pooled connection for the address, a pooled connection matching a
 * fresh route list, and finally a newly built one that is connected and put in the pool. newStream
 * adds health checks and codec creation on top, and marks the finder canceled on failure. Lookups
 * and changes to the pool and allocation happen while holding the connectionPool monitor, whereas
 * connecting, closing sockets and listener calls happen outside it. routeSelection and nextRoute
 * carry route choices from one call to the next.
 */
package app.net.connection;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import http.HttpCodec;
import internal.Utils;
import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Route;

/**
 * 查找用于承载HTTP请求和响应的连接，优先复用已有连接或连接池中的连接。
 */
public final class ConnectionFinder {
    /**
     * Its connection field is the connection this call currently holds; findConnection reads and
     * replaces it under the connectionPool lock.
     */
    public final MotionCodec streamAllocation;
    public final EventDispatcher connectionPool;
    public final Address address;
    public final Call call;
    public final EventListener eventListener;
    //路由选择器
    public final RouteSelector routeSelector;
    //正在建立中的连接
    public ApiType connection;

    /**
     * The current batch of routes from routeSelector. It is drawn from until hasNext is false, and
     * then a new batch is fetched.
     */
    public RouteSelector.Selection routeSelection;
    /**
     * Set by cancel and cleared at the start of every findConnection.
     */
    public boolean canceled;
    /**
     * A route to try on the next attempt. It is set when a freshly built connection is dropped in
     * favour of a pooled one, or by hasMoreRoutes, and findConnection uses it once.
     */
    public Route nextRoute;

    public ConnectionFinder(MotionCodec streamAllocation, EventDispatcher connectionPool,
                            Address address, Call call, EventListener eventListener) {
        this.streamAllocation = streamAllocation;
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.routeSelector = new RouteSelector(address, connectionPool.routeDatabase, call, eventListener);
    }

    public ApiType getConnection() {
        return connection;
    }

    /**
     * 返回用于满足HTTP请求的编解码器。
     */
    public HttpCodec newStream(OkHttpClient client, Interceptor.Chain chain, boolean doExtensiveHealthChecks) {
        // These values are read once per stream and passed unchanged to findConnection and then to
        // ApiType.connect.
        int connectTimeout = chain.e();
        int readTimeout = chain.b();
        int writeTimeout = chain.c();
        int pingIntervalMillis = client.w();
        boolean connectionRetryEnabled = client.C();

        try {
            ApiType resultConnection = findHealthyConnection(connectTimeout, readTimeout,
                    writeTimeout, pingIntervalMillis, connectionRetryEnabled, doExtensiveHealthChecks);
            return resultConnection.newCodec(client, chain);
        } catch (ApiClient e) {
            cancel();
            throw e;
        } catch (IOException e) {
            cancel();
            throw new ApiClient(e);
        }
    }

    /**
     * 查找一个健康的连接，不健康的连接会被标记后继续重试。
     */
    public final ApiType findHealthyConnection(int connectTimeout, int readTimeout,
                                               int writeTimeout, int pingIntervalMillis, boolean connectionRetryEnabled,
                                               boolean doExtensiveHealthChecks) throws IOException {
        // No attempt limit: the loop ends only by returning a candidate or by an exception from
        // findConnection.
        while (true) {
            ApiType candidate = findConnection(connectTimeout, readTimeout, writeTimeout,
                    pingIntervalMillis, connectionRetryEnabled);

            // 如果这是一个全新的非多路复用连接，则无需继续进行健康检查。
            synchronized (connectionPool) {
                // A connection that has never succeeded and is not multiplexed was just built, so
                // the isHealthy probe is skipped.
                if (candidate.successCount == 0 && !candidate.isMultiplexed()) {
                    //candidate 的使用动态记录是 0 ，那么这个链接是刚刚创建的
                    return candidate;
                }
            }

            // 如果这是现有连接，请执行检查以查看是否有问题，然后重试
            if (candidate.isHealthy(doExtensiveHealthChecks)) {
                return candidate;
            }
            //代表着这个套接字存在问题， 调用preventNewStreams方法， 继续重试连接
            candidate.preventNewStreams();
        }
    }


    /**
     * 返回一个连接，优先使用已有连接或连接池中的连接，否则新建连接。
     */
    public final ApiType findConnection(int connectTimeout, int readTimeout, int writeTimeout,
                                        int pingIntervalMillis, boolean connectionRetryEnabled) throws IOException {
        boolean foundPooledConnection = false;
        ApiType result = null;
        Route selectedRoute = null;
        ApiType allocatedConnection;
        Socket toClose = null;
        synchronized (connectionPool) {
            // Checked before any work, so a canceled allocation fails fast with
            // IOException("Canceled").
            if (streamAllocation.isCanceled()) {
                throw new IOException("Canceled");
            }

            this.canceled = false;  // 从错误中重置（如果我们已取消）
            //如果链接存在，且链接已经被限制使用新的socket,那么回收这个socket
            allocatedConnection = this.streamAllocation.connection;
            // A held connection that accepts no new streams is released; its returned socket is
            // closed after the lock is left.
            if (allocatedConnection != null && allocatedConnection.noNewStreams) {
                toClose = this.streamAllocation.releaseConnection();
            }

            // If releaseConnection left streamAllocation.connection null, result stays null and
            // allocatedConnection keeps the released connection for the event below. Otherwise the
            // held connection is reused and no release is reported.
            if (this.streamAllocation.connection != null) {
                result = this.streamAllocation.connection;
                allocatedConnection = null;
            }

            if (result == null) {
                //尝试获取连接池的socket链接
                if (connectionPool.acquirePooledConnection(address, streamAllocation, null, false)) {
                    result = streamAllocation.connection;
                    foundPooledConnection = true;
                    selectedRoute = null;
                } else {
                    // A pending nextRoute is used first and cleared so that it is used only once.
                    selectedRoute = nextRoute;
                    if (selectedRoute != null) {
                        nextRoute = null;
                    } else if (hasReusableConnection()) {
                        selectedRoute = streamAllocation.connection.route();
                    }
                }
            }
        }
        //关闭套接字
        Utils.closeQuietly(toClose);

        if (allocatedConnection != null) {
            //连接释放事件
            eventListener.i(call, allocatedConnection);
        }
        //发现可用的链接事件
        if (foundPooledConnection) {
            eventListener.h(call, result);
        }
        // The held or pooled connection is returned without any route selection or connecting.
        if (result != null) {
            return result;
        }

        // If we need a route selection, make one.
        //路由选择
        boolean newRouteSelection = false;
        // A new batch is fetched only when no route has been chosen and the current batch is empty
        // or exhausted; this runs outside the lock.
        if (selectedRoute == null && (routeSelection == null || !routeSelection.hasNext())) {
            newRouteSelection = true;
            routeSelection = routeSelector.next();
        }

        List<Route> routes = null;
        synchronized (connectionPool) {
            if (streamAllocation.isCanceled()) {
                throw new IOException("Canceled");
            }

            if (newRouteSelection) {
                // 用新的路由列表再次在池中查找现有连接
                routes = routeSelection.getAll();
                // Second pool lookup, this time with the full route list, so a pooled connection
                // on any of these routes can match.
                if (connectionPool.acquirePooledConnection(address, streamAllocation, routes, false)) {
                    foundPooledConnection = true;
                    result = streamAllocation.connection;
                }
            }
            //池中没有可用连接时，新建连接
            if (!foundPooledConnection) {
                if (selectedRoute == null) {
                    // With no pooled match and no carried-over route, the next route of the
                    // current batch is used.
                    selectedRoute = routeSelection.next();
                }

                // Create a connection and record it immediately.
                result = new ApiType(connectionPool, selectedRoute);
                // Stored in the field before connecting, so getConnection exposes the connection
                // while it is being established.
                connection = result;
            }
        }

        // 如果我们在池中找到现有连接，请立即将其返回。
        if (foundPooledConnection) {
            eventListener.h(call, result);
            return result;
        }

        // 建立连接。
        result.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, connectionRetryEnabled, call, eventListener);
        // Records this route as having connected successfully in the shared route database.
        connectionPool.routeDatabase.connected(result.route());

        Socket socket = null;
        synchronized (connectionPool) {
            // The connection is no longer in progress, whichever branch follows.
            connection = null;
            //如果另一个多路复用连接刚刚合并到此连接中，则释放此连接并获取该连接
            if (connectionPool.acquirePooledConnection(address, streamAllocation, routes, true)) {
                //记录路由以便下次使用
                result.noNewStreams = true;
                socket = result.socket();
                result = streamAllocation.connection;
                nextRoute = selectedRoute;
            } else {
                // 我们组建了一个全新的链接
                connectionPool.put(result);
                streamAllocation.acquireConnection(result);
            }
        }
        //关闭套接字链接
        Utils.closeQuietly(socket);
        //连接获取事件
        eventListener.h(call, result);
        return result;
    }


    /**
     * Returns true when nextRoute is pending, when the held connection is reusable (its route is
     * then stored in nextRoute as a side effect), or when the current batch or the selector has
     * more routes.
     */
    public boolean hasMoreRoutes() {
        synchronized (connectionPool) {
            if (nextRoute != null) {
                return true;
            }
            if (hasReusableConnection()) {
                nextRoute = streamAllocation.connection.route();
                return true;
            }

            //如果没有合并后的路由列表再次使用选择器内部的路由列表
            return (routeSelection != null && routeSelection.hasNext()) || routeSelector.hasNext();
        }
    }


    public boolean isCanceled() {
        synchronized (connectionPool) {
            return canceled;
        }
    }

    /**
     * 当前连接没有失败记录且地址相同、可以在其路由上重试时返回true。
     */
    public final boolean hasReusableConnection() {
        // Reusable only if the held connection has no recorded failures and Utils.sameConnection
        // matches its route's value with this address's value.
        ApiType connection = streamAllocation.connection;
        return connection != null && connection.failureCount == 0
                && Utils.sameConnection(connection.route().a().l(), address.l());
    }

    /**
     * 将 canceled 标记置为 true。
     */
    public void cancel() {
        synchronized (connectionPool) {
            canceled = true;
        }
    }
}
